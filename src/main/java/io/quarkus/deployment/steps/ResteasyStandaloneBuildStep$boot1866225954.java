/*
 * Sets up the standalone RESTEasy request handling at startup. A recorder is built around the HTTP
 * configuration, and a ResteasyVertxConfig is filled in. The recorder then builds a Vert.x request
 * handler from that config and from two values that earlier tasks stored in the StartupContext,
 * and publishes the handler under proxykey149. start runs last, once the handler exists, and
 * receives the shared ShutdownContext.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class ResteasyStandaloneBuildStep$boot1866225954 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.boot");
        deploy_0(context, new Object[5]);
    }

    // os holds the recorded objects in fixed slots
    public void deploy_0(StartupContext context, Object[] os) {
        os[4] = Config.HttpConfiguration_2;
        final ResteasyStandaloneRecorder recorder = new ResteasyStandaloneRecorder(new RuntimeValue<>((HttpConfiguration) os[4]));
        os[0] = recorder;
        final ResteasyVertxConfig config = new ResteasyVertxConfig();
        os[2] = config;
        // The buffer size is set after the object is stored in slot 2, and slot 3 receives the
        // same object.
        config.responseBufferSize = 8191;
        os[3] = config;
        // context.getValue returns Object, so the stored values are cast to Supplier and Executor
        // here.
        context.putValue("proxykey149", recorder.vertxRequestHandler((Supplier) context.getValue("proxykey65"), (Executor) context.getValue("proxykey60"), config));
        recorder.start((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), false);
    }
}
