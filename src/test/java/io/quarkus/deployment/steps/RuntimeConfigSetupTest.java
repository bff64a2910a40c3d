/*
 * Runs the config task alone on a fresh StartupContext and checks what it writes into the static
 * Config roots. Each test builds its own context through runConfigTask. Tests that set a system
 * property clear it in finally: the property is JVM-wide, and every later config run would read
 * it.
 */
package io.quarkus.deployment.steps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.configuration.ApplicationPropertiesConfigSourceLoader;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiNotFoundHandler;

import java.util.OptionalInt;

import org.junit.jupiter.api.Test;

/**
 * The config task, fed the provider that the start puts under proxykey27, fills the Config roots
 * from the test class path's application.properties and the declared defaults.
 */
class RuntimeConfigSetupTest {

    /**
     * Puts under proxykey27 the same class-path properties loader that ApplicationImpl.doStart
     * puts before this task, because no other task puts that key.
     */
    private static StartupContext runConfigTask() {
        final StartupContext context = new StartupContext();
        context.putValue("proxykey27", new RuntimeValue<>(new ApplicationPropertiesConfigSourceLoader.InClassPath()));
        new RuntimeConfigSetup().deploy(context);
        return context;
    }

    @Test
    void fillsTheRootsFromApplicationPropertiesAndDeclaredDefaults() {
        runConfigTask();
        assertEquals(OptionalInt.of(7), Config.ThreadPoolConfig.maxThreads);
        assertEquals(OptionalInt.of(2), Config.VertxConfiguration.eventLoopsPoolSize);
        assertEquals(1, Config.ThreadPoolConfig.coreThreads);
        assertEquals(20, Config.VertxConfiguration.workerPoolSize);
        assertEquals(8080, Config.HttpConfiguration_2.port);
        assertEquals("/", Config.HttpBuildTimeConfig.rootPath);
        // enable is read in Config.readConfig rather than by ConfigInstantiator, and it is true
        // when no source sets the property.
        assertTrue(Config.OpenApiRuntimeConfig.enable);
    }

    @Test
    void aValueThatCannotBeConvertedFailsNamingTheProperty() {
        // System properties are among the default sources that the task builds the config from, so
        // this value reaches ThreadPoolConfig.maxThreads, which cannot be converted from "many".
        System.setProperty("quarkus.thread-pool.max-threads", "many");
        try {
            final RuntimeException e = assertThrows(RuntimeException.class, RuntimeConfigSetupTest::runConfigTask);
            assertTrue(e.getMessage().contains("quarkus.thread-pool.max-threads"), e.getMessage());
        } finally {
            System.clearProperty("quarkus.thread-pool.max-threads");
        }
    }

    @Test
    void disabledOpenApiGivesTheNotFoundHandler() {
        // With enable false, the OpenAPI handler task puts OpenApiNotFoundHandler under
        // proxykey86, instead of the OpenApiHandler that ApplicationImplTest finds there after a
        // normal start.
        System.setProperty("quarkus.smallrye-openapi.enable", "false");
        try {
            final StartupContext context = runConfigTask();
            // The handler task runs on the context that runConfigTask returns, after the config
            // task, because its result depends on the OpenApiRuntimeConfig root that the config
            // task fills.
            new SmallRyeOpenApiProcessor$handler1940298767().deploy(context);
            assertInstanceOf(OpenApiNotFoundHandler.class, context.getValue("proxykey86"));
        } finally {
            System.clearProperty("quarkus.smallrye-openapi.enable");
        }
    }
}
