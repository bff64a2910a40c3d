/*
 * Turns values that earlier startup tasks left in the shared StartupContext into suppliers for
 * runtime-initialized beans and registers them with ArcRecorder. deploy sets the step name,
 * allocates the slot array and calls deploy_0, which does all the work in a fixed order. First it
 * wraps four RuntimeValues (proxykey74, 75, 107, 108) as suppliers and stores them under
 * proxykey130 to proxykey133. Then it fills a map from bean keys to values read from the context
 * and passes the map to initRuntimeSupplierBeans. The reads of proxykey130 to proxykey133 only
 * find values because the puts above run first, and keys such as proxykey65, 67 and 68 must
 * already have been put by VertxCoreProcessor.build.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        
        final Object[] results = new Object[4];
        deploy_0(context, results);
    }
    
    public void deploy_0(final StartupContext context, final Object[] results) {
        // slot 0: recorder, slot 2: bean supplier map, slot 3: map handed to the recorder
        results[0] = new ArcRecorder();
        
        // getValue returns whatever an earlier task stored under this key, and the cast below
        // throws ClassCastException if that is not a RuntimeValue.
        final Object runtimeValue74 = context.getValue("proxykey74");
        
        context.putValue("proxykey130", ((ArcRecorder) results[0])
                .createSupplier((RuntimeValue) runtimeValue74));
        
        final Object runtimeValue75 = context.getValue("proxykey75");
        
        context.putValue("proxykey131", ((ArcRecorder) results[0])
                .createSupplier((RuntimeValue) runtimeValue75));
        
        final Object runtimeValue107 = context.getValue("proxykey107");
        
        context.putValue("proxykey132", ((ArcRecorder) results[0])
                .createSupplier((RuntimeValue) runtimeValue107));
        
        final Object runtimeValue108 = context.getValue("proxykey108");
        
        context.putValue("proxykey133", ((ArcRecorder) results[0])
                .createSupplier((RuntimeValue) runtimeValue108));
        
        // Each entry maps one bean key to its supplier, so a repeated key would overwrite the
        // earlier entry.
        results[2] = new HashMap();
        
        // proxykey65 is the result of configureVertx that VertxCoreProcessor.build stores.
        final Object vertxSupplier = context.getValue("proxykey65");
        
        ((HashMap) results[2]).put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", vertxSupplier);
        
        // proxykey132 was put a few steps above from proxykey107, so moving this read before that
        // put would yield whatever the context held earlier.
        final Object pgPoolSupplier = context.getValue("proxykey132");
        
        ((HashMap) results[2]).put("io_vertx_pgclient_PgPool_aee89c01c07eb96690b216ec925fce9e6b29f8e2", pgPoolSupplier);
        
        final Object managedExecutorSupplier = context.getValue("proxykey72");
        
        ((HashMap) results[2]).put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", managedExecutorSupplier);
        
        // Reads the supplier created above from proxykey74.
        final Object routerSupplier = context.getValue("proxykey130");
        
        ((HashMap) results[2]).put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", routerSupplier);
        
        final Object flywaySupplier = context.getValue("proxykey82");
        
        ((HashMap) results[2]).put("org_flywaydb_core_Flyway_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", flywaySupplier);
        
        // Unlike the other entries, this value is stored under a fixed name rather than a
        // proxykey.
        final Object commandLineArgs = context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args");
        
        ((HashMap) results[2]).put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", commandLineArgs);
        
        // proxykey67 holds the mainSupplier result from VertxCoreProcessor.build.
        final Object mainEventLoopGroup = context.getValue("proxykey67");
        
        ((HashMap) results[2]).put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", mainEventLoopGroup);
        
        // proxykey68 holds the bossSupplier result, and its key suffix differs from the entry
        // above so both EventLoopGroup entries survive in the map.
        final Object bossEventLoopGroup = context.getValue("proxykey68");
        
        ((HashMap) results[2]).put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", bossEventLoopGroup);
        
        // Reads the supplier created above from proxykey75.
        final Object mutinyRouterSupplier = context.getValue("proxykey131");
        
        ((HashMap) results[2]).put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", mutinyRouterSupplier);
        
        final Object oasFilterSupplier = context.getValue("proxykey84");
        
        ((HashMap) results[2]).put("org_eclipse_microprofile_openapi_OASFilter_97d170e1550eee4afc0af065b78cda302a97674c", oasFilterSupplier);
        
        final Object basicAuthSupplier = context.getValue("proxykey40");
        
        ((HashMap) results[2]).put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", basicAuthSupplier);
        
        // Reads the supplier created above from proxykey108.
        final Object mutinyPgPoolSupplier = context.getValue("proxykey133");
        
        ((HashMap) results[2]).put("io_vertx_mutiny_pgclient_PgPool_aee89c01c07eb96690b216ec925fce9e6b29f8e2", mutinyPgPoolSupplier);
        
        final Object tenantConfigSupplier = context.getValue("proxykey79");
        
        ((HashMap) results[2]).put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c", tenantConfigSupplier);
        
        final Object dataSourceSupplier = context.getValue("proxykey36");
        
        ((HashMap) results[2]).put("io_agroal_api_AgroalDataSource_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", dataSourceSupplier);
        
        final Object userInfoCacheSupplier = context.getValue("proxykey77");
        
        ((HashMap) results[2]).put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c", userInfoCacheSupplier);
        
        // Slot 3 refers to the same map object as slot 2, so the recorder receives the fully
        // populated map.
        results[3] = results[2];
        ((ArcRecorder) results[0]).initRuntimeSupplierBeans((Map) results[3]);
    }
}
