/*
 * Prepares the OpenAPI endpoint at startup. A recorder built around the HTTP configuration
 * publishes two values into the StartupContext: an auto security filter supplier under proxykey84,
 * and a handler under proxykey86 that is built from the OpenAPI runtime config.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

public class SmallRyeOpenApiProcessor$handler1940298767 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeOpenApiProcessor.handler");
        deploy_0(context, new Object[4]);
    }

    // os holds the recorded objects in fixed slots
    public void deploy_0(StartupContext context, Object[] os) {
        // The HTTP configuration is kept in slot 3 and wrapped in a RuntimeValue before it reaches
        // the recorder's constructor.
        os[3] = Config.HttpConfiguration_2;
        final OpenApiRecorder recorder = new OpenApiRecorder(new RuntimeValue<>((HttpConfiguration) os[3]));
        os[0] = recorder;
        context.putValue("proxykey84", recorder.autoSecurityFilterSupplier(null));
        os[2] = Config.OpenApiRuntimeConfig;
        context.putValue("proxykey86", recorder.handler((OpenApiRuntimeConfig) os[2]));
    }
}
