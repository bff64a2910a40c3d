/*
 * Configures context propagation at startup using the executor service that an earlier task stored
 * under proxykey60. configureRuntime receives that executor together with the shared
 * ShutdownContext. A managed executor built from the same executor service is then published under
 * proxykey72 for later tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1300494616 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        // Only slot 0 of the two-element array is written, and it holds the recorder.
        deploy_0(context, new Object[2]);
    }

    // os holds the recorded objects in fixed slots
    public void deploy_0(StartupContext context, Object[] os) {
        final SmallRyeContextPropagationRecorder recorder = new SmallRyeContextPropagationRecorder();
        os[0] = recorder;
        recorder.configureRuntime((ExecutorService) context.getValue("proxykey60"), (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
        context.putValue("proxykey72", recorder.initializeManagedExecutor((ExecutorService) context.getValue("proxykey60")));
    }
}
