/*
 * Creates the executor that later steps run work on and publishes it as proxykey60. It builds an
 * ExecutorRecorder from the ThreadPoolConfig held on the Config class. It then calls setupRunTime
 * in NORMAL launch mode with the shutdown context, the thread factory at proxykey26 and the
 * context handler at proxykey30. This step must run after
 * VertxCoreProcessor.createVertxThreadFactory and before VertxCoreProcessor.build, which reads
 * proxykey60 as its ExecutorService.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        
        final Object[] results = new Object[3];
        deploy_0(context, results);
    }
    
    public void deploy_0(final StartupContext context, final Object[] results) {
        results[2] = Config.ThreadPoolConfig;
        
        results[0] = new ExecutorRecorder((ThreadPoolConfig) results[2]);
        
        final Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        
        // proxykey26 is the factory that VertxCoreProcessor.createVertxThreadFactory puts.
        final Object threadFactory = context.getValue("proxykey26");
        
        final Object contextHandler = context.getValue("proxykey30");
        
        // Whatever setupRunTime returns is what VertxCoreProcessor.build later casts to
        // ExecutorService.
        context.putValue("proxykey60", ((ExecutorRecorder) results[0])
                .setupRunTime((ShutdownContext) shutdownContext, LaunchMode.NORMAL, (ThreadFactory) threadFactory, (ContextHandler) contextHandler));
    }
}
