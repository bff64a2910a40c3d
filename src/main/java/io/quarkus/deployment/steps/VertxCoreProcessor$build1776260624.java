/*
 * Configures Vert.x and publishes its outputs to the StartupContext. configureVertx gets the
 * VertxConfiguration from Config, NORMAL launch mode, the shutdown context, an empty list and the
 * executor stored at proxykey60 by ThreadPoolSetup. Its result goes to proxykey65, and the
 * recorder's mainSupplier and bossSupplier go to proxykey67 and proxykey68.
 * SyntheticBeansProcessor.initRuntime reads all three.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VertxCoreProcessor$build1776260624 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        
        final Object[] results = new Object[5];
        deploy_0(context, results);
    }
    
    public void deploy_0(final StartupContext context, final Object[] results) {
        results[0] = new VertxCoreRecorder();
        
        results[2] = Config.VertxConfiguration;
        
        // A new, empty list; slot 4 aliases this same list, which is what configureVertx receives.
        results[3] = new ArrayList();
        
        results[4] = results[3];
        
        final Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        
        // Must already have been put by ThreadPoolSetup.createExecutor, or the executor argument
        // is whatever the context holds.
        final Object executorService = context.getValue("proxykey60");
        
        context.putValue("proxykey65", ((VertxCoreRecorder) results[0])
                .configureVertx((VertxConfiguration) results[2], LaunchMode.NORMAL, (ShutdownContext) shutdownContext, (List) results[4], (ExecutorService) executorService));
        
        // Called on the same recorder instance after configureVertx.
        context.putValue("proxykey67", ((VertxCoreRecorder) results[0])
                .mainSupplier());
        
        context.putValue("proxykey68", ((VertxCoreRecorder) results[0])
                .bossSupplier());
    }
}
