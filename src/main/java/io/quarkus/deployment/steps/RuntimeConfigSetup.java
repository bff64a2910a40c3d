/*
 * Loads runtime configuration into the shared Config instance at startup. It takes the config
 * source provider that an earlier task wrapped in a RuntimeValue under proxykey27, puts it in a
 * one-element list and hands that list to readConfig.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.microprofile.config.spi.ConfigSourceProvider;

public class RuntimeConfigSetup implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("RuntimeConfigSetupBuildStep.setupRuntimeConfig");
        final Config config = Config.INSTANCE;
        final List<ConfigSourceProvider> list = new ArrayList<>(1);
        list.add((ConfigSourceProvider) ((RuntimeValue) context.getValue("proxykey27")).getValue());
        config.readConfig(list);
    }
}
