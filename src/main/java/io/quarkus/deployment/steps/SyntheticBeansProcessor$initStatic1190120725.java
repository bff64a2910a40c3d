/*
 * Registers suppliers for static-init beans with ArcRecorder, using the same two-phase pattern as
 * the runtime step. deploy_0 first wraps the RuntimeValue at proxykey22 as a supplier stored under
 * proxykey128. It then builds a three-entry map, two values read straight from the context and one
 * read back from proxykey128, and passes it to initStaticSupplierBeans.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        
        final Object[] results = new Object[4];
        deploy_0(context, results);
    }
    
    public void deploy_0(final StartupContext context, final Object[] results) {
        // slot 0: recorder, slot 2: bean supplier map, slot 3: map handed to the recorder
        results[0] = new ArcRecorder();
        
        final Object runtimeValue22 = context.getValue("proxykey22");
        
        context.putValue("proxykey128", ((ArcRecorder) results[0])
                .createSupplier((RuntimeValue) runtimeValue22));
        
        results[2] = new HashMap();
        
        final Object messagingContextSupplier = context.getValue("proxykey126");
        
        ((HashMap) results[2]).put("io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext_97d170e1550eee4afc0af065b78cda302a97674c", messagingContextSupplier);
        
        final Object dataSourceSupportSupplier = context.getValue("proxykey32");
        
        ((HashMap) results[2]).put("io_quarkus_agroal_runtime_DataSourceSupport_97d170e1550eee4afc0af065b78cda302a97674c", dataSourceSupportSupplier);
        
        // This read depends on the put of proxykey128 earlier in this method.
        final Object healthSupportSupplier = context.getValue("proxykey128");
        
        ((HashMap) results[2]).put("io_quarkus_datasource_runtime_DataSourcesHealthSupport_97d170e1550eee4afc0af065b78cda302a97674c", healthSupportSupplier);
        
        // Slot 3 aliases the slot 2 map; no copy is made.
        results[3] = results[2];
        ((ArcRecorder) results[0]).initStaticSupplierBeans((Map) results[3]);
    }
}
