/*
 * Starts the whole program once, before all tests, through ApplicationImpl.start. It then checks
 * the values that the startup tasks left in the shared static StartupContext and in ArcRecorder's
 * bean supplier map. Every test only reads these objects except the stop test, which
 * Integer.MAX_VALUE orders last. That test shuts Vert.x and the executor down, so any test after
 * it would see closed objects. The vertx helper unwraps the Supplier under proxykey65, the same
 * one doStart passes in to build the router.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.EventLoopGroup;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor;
import io.quarkus.security.runtime.interceptor.DenyAllInterceptor;
import io.quarkus.security.runtime.interceptor.PermitAllInterceptor;
import io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor;
import io.quarkus.security.runtime.interceptor.check.AuthenticatedCheck;
import io.quarkus.security.runtime.interceptor.check.DenyAllCheck;
import io.quarkus.security.runtime.interceptor.check.PermitAllCheck;
import io.quarkus.security.runtime.interceptor.check.RolesAllowedCheck;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.MethodDescription;
import io.quarkus.security.spi.runtime.SecurityCheck;
import io.quarkus.smallrye.openapi.runtime.OpenApiHandler;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.vertx.core.Vertx;
import io.vertx.core.impl.VertxInternal;
import io.vertx.core.impl.VertxThread;
import io.vertx.ext.web.Router;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.function.Supplier;

import javax.interceptor.InvocationContext;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.jboss.threads.EnhancedQueueExecutor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Starts the program once through ApplicationImpl, as Quarkus.run does, and checks what each
 * startup task left behind; the static StartupContext allows one start, so the stop test runs last.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ApplicationImplTest {
    /**
     * syntheticBeansPairEachKeyWithItsOwnSupplier compares this array with the value of the bean
     * that doStart fills through setCommandLineArguments.
     */
    private static final String[] ARGS = {"--greeting", "hello"};
    /**
     * Creating the instance loads ApplicationImpl, whose static block creates STARTUP_CONTEXT and
     * runs the static tasks before start is called.
     */
    private static final ApplicationImpl APPLICATION = new ApplicationImpl();

    @BeforeAll
    static void start() {
        APPLICATION.start(ARGS);
    }

    private static Object value(String key) {
        return ApplicationImpl.STARTUP_CONTEXT.getValue(key);
    }

    private static Supplier<?> bean(String key) {
        return ArcRecorder.supplierMap.get(key);
    }

    private static Vertx vertx() {
        return ((Supplier<Vertx>) value("proxykey65")).get();
    }

    @Test
    void everyTaskRan() {
        // The expected size is the total count of synthetic beans that the static and runtime bean
        // tasks map together, so a task that did not run changes it.
        assertEquals(3 + 15, ArcRecorder.supplierMap.size());
        // The Vert.x bean must return the very instance behind proxykey65, so CDI and the startup
        // tasks share one Vert.x.
        assertSame(vertx(), bean("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c").get());
    }

    @Test
    void threadFactoryMakesVertxExecutorThreads() {
        // The factory gets a no-op task, and the thread is never started; only its type and name
        // are checked.
        final Thread thread = ((ThreadFactory) value("proxykey26")).newThread(() -> { });
        assertInstanceOf(VertxThread.class, thread);
        assertTrue(thread.getName().matches("executor-thread-\\d+"), thread.getName());
    }

    @Test
    void executorRunsWorkOnItsThreadsSizedByConfig() throws Exception {
        final EnhancedQueueExecutor executor = (EnhancedQueueExecutor) value("proxykey60");
        // 7 and 1 match the ThreadPoolConfig values that RuntimeConfigSetupTest checks, which
        // shows the executor task took its sizes from config.
        assertEquals(7, executor.getMaximumPoolSize());
        assertEquals(1, executor.getCorePoolSize());
        // The submitted task returns the name of the thread that ran it, which shows the work went
        // to a thread from the factory under proxykey26.
        assertTrue(executor.submit(() -> Thread.currentThread().getName()).get().startsWith("executor-thread-"));
    }

    @Test
    void vertxRunsWithTheConfiguredEventLoopsAndBossGroup() {
        final VertxInternal vertx = (VertxInternal) vertx();
        // The suppliers under proxykey67 and proxykey68 must give the very groups Vert.x uses for
        // its event loops and its acceptor.
        final EventLoopGroup main = ((Supplier<EventLoopGroup>) value("proxykey67")).get();
        assertSame(vertx.getEventLoopGroup(), main);
        assertSame(vertx.getAcceptorEventLoopGroup(), ((Supplier<EventLoopGroup>) value("proxykey68")).get());
        int loops = 0;
        // EventLoopGroup is Iterable over its loops; counting them gives 2, the eventLoopsPoolSize
        // that RuntimeConfigSetupTest reads from config.
        for (Object loop : main) {
            loops++;
        }
        assertEquals(2, loops);
    }

    @Test
    void managedExecutorFromTheRegisteredManagerRunsOnTheExecutor() throws Exception {
        // ManagedExecutor.builder relies on the context manager registered during start; the
        // thread name shows the built executor hands its work to the application's executor.
        final ManagedExecutor managed = ManagedExecutor.builder().build();
        try {
            assertTrue(managed.supplyAsync(() -> Thread.currentThread().getName()).get().startsWith("executor-thread-"));
        } finally {
            // Shut down in finally, so that a failed assert still releases this executor.
            managed.shutdown();
        }
    }

    @Test
    void eachInterceptorMethodHasItsCheck() throws Exception {
        assertInstanceOf(PermitAllCheck.class, check(PermitAllInterceptor.class));
        assertInstanceOf(DenyAllCheck.class, check(DenyAllInterceptor.class));
        assertInstanceOf(RolesAllowedCheck.class, check(RolesAllowedInterceptor.class));
        assertInstanceOf(AuthenticatedCheck.class, check(AuthenticatedInterceptor.class));
    }

    private static SecurityCheck check(Class<?> interceptor) throws NoSuchMethodException {
        // Looks up the check by the interceptor's intercept(InvocationContext) method in the
        // storage that the security checks task filled at start.
        return SecurityCheckRecorder.getStorage().getSecurityCheck(
                MethodDescription.ofMethod(interceptor.getMethod("intercept", InvocationContext.class)));
    }

    @Test
    void openApiHandlerIsServedWithNoFilter() {
        assertInstanceOf(OpenApiHandler.class, value("proxykey86"));
        // The filter supplier under proxykey84 gives null, which means the served document passes
        // through no filter.
        assertNull(((Supplier<?>) value("proxykey84")).get());
    }

    @Test
    void syntheticBeansPairEachKeyWithItsOwnSupplier() {
        // These asserts compare the suppliers themselves, so each bean key must map to the exact
        // object under its context key.
        assertSame(value("proxykey67"), bean("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0"));
        assertSame(value("proxykey68"), bean("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d"));
        assertArrayEquals(ARGS, (String[]) bean("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707").get());
        final Router router = (Router) bean("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c").get();
        assertSame(((RuntimeValue<Router>) value("proxykey74")).getValue(), router);
        // The Mutiny router bean must wrap the same Vert.x router, which getDelegate exposes.
        assertSame(router, ((io.vertx.mutiny.ext.web.Router) bean(
                "io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c").get()).getDelegate());
        assertInstanceOf(BasicAuthenticationMechanism.class,
                bean("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c").get());
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void stopClosesVertxAndTheExecutor() {
        // Both are fetched before stop, so the asserts look at the objects that were running.
        final VertxInternal vertx = (VertxInternal) vertx();
        final ExecutorService executor = (ExecutorService) value("proxykey60");
        APPLICATION.stop();
        // Closing the context runs its shutdown tasks, and isShuttingDown turns true once Vert.x
        // begins closing its event loops.
        assertTrue(vertx.getEventLoopGroup().isShuttingDown());
        assertTrue(executor.isShutdown());
    }
}
