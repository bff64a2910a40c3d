/*
 * STAND-IN, not the real beans. The synthetic bean tasks map beans of extensions whose code this
 * program does not hold (datasource health, Agroal, Flyway, OIDC sign-in, the reactive PostgreSQL
 * client, SmallRye Reactive Messaging); in a full build they need CDI beans that only the Quarkus
 * build generates. This file puts a value under each of their keys so that the tasks run; each
 * value fails, naming the bean and the extension that provides it, when the bean is asked for.
 */
package io.quarkus.runner;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;

import java.util.function.Supplier;

/**
 * Puts the stand-in values for the beans of extensions that this program does not hold. ArcRecorder
 * copies the bean maps into a ConcurrentHashMap, so none of the values may be null.
 */
public final class MissingExtensionBeans {

    private MissingExtensionBeans() {
    }

    /** The keys that SyntheticBeansProcessor.initStatic reads. */
    static void putStatic(StartupContext context) {
        context.putValue("proxykey22", missingValue("io.quarkus.datasource.runtime.DataSourcesHealthSupport", "quarkus-datasource"));
        context.putValue("proxykey32", missing("io.quarkus.agroal.runtime.DataSourceSupport", "quarkus-agroal"));
        context.putValue("proxykey126", missing("io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext", "quarkus-smallrye-reactive-messaging"));
    }

    /** The keys that SyntheticBeansProcessor.initRuntime reads. */
    static void putRuntime(StartupContext context) {
        context.putValue("proxykey36", missing("io.agroal.api.AgroalDataSource", "quarkus-agroal"));
        context.putValue("proxykey77", missing("io.quarkus.oidc.runtime.DefaultTokenIntrospectionUserInfoCache", "quarkus-oidc"));
        context.putValue("proxykey79", missing("io.quarkus.oidc.runtime.TenantConfigBean", "quarkus-oidc"));
        context.putValue("proxykey82", missing("org.flywaydb.core.Flyway", "quarkus-flyway"));
        context.putValue("proxykey107", missingValue("io.vertx.pgclient.PgPool", "quarkus-reactive-pg-client"));
        context.putValue("proxykey108", missingValue("io.vertx.mutiny.pgclient.PgPool", "quarkus-reactive-pg-client"));
    }

    private static Supplier<Object> missing(String bean, String extension) {
        return () -> {
            throw unavailable(bean, extension);
        };
    }

    // initStatic and initRuntime wrap these with createSupplier, which reads getValue only when the
    // bean is asked for.
    private static RuntimeValue<Object> missingValue(String bean, String extension) {
        return new RuntimeValue<>() {
            @Override
            public Object getValue() {
                throw unavailable(bean, extension);
            }
        };
    }

    private static IllegalStateException unavailable(String bean, String extension) {
        return new IllegalStateException("The bean " + bean + " is not available: it is provided by the "
                + extension + " extension, which this program does not include");
    }
}
