/*
 * Creates the Vert.x thread factory in NORMAL launch mode and stores it under proxykey26.
 * ThreadPoolSetup.createExecutor reads it from there, so this step has to run before that one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

public class VertxCoreProcessor$createVertxThreadFactory1036986175 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        
        final Object[] results = new Object[2];
        deploy_0(context, results);
    }
    
    public void deploy_0(final StartupContext context, final Object[] results) {
        results[0] = new VertxCoreRecorder();
        
        // The factory is published only through the context; this recorder instance is not kept
        // after the method returns.
        context.putValue("proxykey26", ((VertxCoreRecorder) results[0])
                .createThreadFactory(LaunchMode.NORMAL));
    }
}
