package io.quarkus.runtime.generated;

import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.List;
import java.util.Set;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;
import org.eclipse.microprofile.config.spi.ConfigSourceProvider;

/**
 * The application's configuration roots, which the startup tasks read as static fields. A Quarkus
 * build writes this class for each application; readConfig fills every root from the SmallRye
 * config that it builds and registers.
 */
public final class Config {
    public static final Config INSTANCE = new Config();

    public static volatile HttpConfiguration HttpConfiguration_2;
    public static volatile HttpBuildTimeConfig HttpBuildTimeConfig;
    public static volatile OpenApiRuntimeConfig OpenApiRuntimeConfig;
    public static volatile ThreadPoolConfig ThreadPoolConfig;
    public static volatile VertxConfiguration VertxConfiguration;

    private Config() {
    }

    /**
     * Builds the config from the default sources, the discovered converters and the given
     * providers, registers it as the application's config, then fills the roots from it.
     */
    public void readConfig(List<ConfigSourceProvider> providers) {
        final SmallRyeConfigBuilder builder = ConfigUtils.emptyConfigBuilder().addDefaultSources();
        ConfigUtils.addSourceProviders(builder, providers);
        final SmallRyeConfig config = builder.build();
        QuarkusConfigFactory.setConfig(config);
        // Whatever config this class loader had is released first, or registerConfig would refuse.
        final ConfigProviderResolver resolver = ConfigProviderResolver.instance();
        resolver.releaseConfig(resolver.getConfig());
        resolver.registerConfig(config, Thread.currentThread().getContextClassLoader());

        // ConfigInstantiator reads each item under the root's prefix, or its declared default.
        HttpConfiguration_2 = ConfigInstantiator.handleObject(HttpConfiguration::new);
        HttpBuildTimeConfig = ConfigInstantiator.handleObject(HttpBuildTimeConfig::new);
        ThreadPoolConfig = ConfigInstantiator.handleObject(ThreadPoolConfig::new);
        VertxConfiguration = ConfigInstantiator.handleObject(VertxConfiguration::new);
        // ConfigInstantiator has no converter for Optional<Set<String>>, so this root is read here.
        final OpenApiRuntimeConfig openApi = new OpenApiRuntimeConfig();
        openApi.enable = config.getOptionalValue("quarkus.smallrye-openapi.enable", Boolean.class).orElse(true);
        openApi.servers = config.getOptionalValues("quarkus.smallrye-openapi.servers", String.class).map(Set::copyOf);
        OpenApiRuntimeConfig = openApi;
    }
}
