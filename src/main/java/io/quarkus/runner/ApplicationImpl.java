package io.quarkus.runner;

import io.quarkus.bootstrap.logging.InitialConfigurator;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.ResteasyStandaloneBuildStep$boot1866225954;
import io.quarkus.deployment.steps.RuntimeConfigSetup;
import io.quarkus.deployment.steps.SecurityProcessor$gatherSecurityChecks364299317;
import io.quarkus.deployment.steps.SmallRyeContextPropagationProcessor$build1300494616;
import io.quarkus.deployment.steps.SmallRyeOpenApiProcessor$handler1940298767;
import io.quarkus.deployment.steps.SyntheticBeansProcessor$initRuntime975230615;
import io.quarkus.deployment.steps.SyntheticBeansProcessor$initStatic1190120725;
import io.quarkus.deployment.steps.ThreadPoolSetup$createExecutor2117483448;
import io.quarkus.deployment.steps.VertxCoreProcessor$build1776260624;
import io.quarkus.deployment.steps.VertxCoreProcessor$createVertxThreadFactory1036986175;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.configuration.ApplicationPropertiesConfigSourceLoader;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.vertx.core.Vertx;
import io.vertx.ext.web.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.function.Supplier;
import java.util.logging.Handler;

import org.eclipse.microprofile.context.spi.ContextManagerExtension;
import org.eclipse.microprofile.context.spi.ThreadContextProvider;

/**
 * The application that Quarkus.run loads by this name. Static init creates the shared
 * StartupContext and runs the static task; doStart runs the runtime tasks in the order their
 * comments require, putting just before each task the values that no task puts; doStop closes the
 * context, whose shutdown tasks stop the executor and Vert.x.
 */
public class ApplicationImpl extends Application {
    static final StartupContext STARTUP_CONTEXT;

    static {
        Timing.staticInitStarted(false);
        // Quarkus queues log records until a handler is set; no logging step of a build sets one
        // here, so the console handler goes in now.
        InitialConfigurator.DELAYED_HANDLER.setHandlers(new Handler[] {InitialConfigurator.createDefaultHandler()});
        final StartupContext context = new StartupContext();
        STARTUP_CONTEXT = context;
        // Context propagation's static half must come first: the runtime half finishes the builder
        // that it starts.
        new SmallRyeContextPropagationRecorder().configureStaticInit(services(ThreadContextProvider.class),
                services(ContextManagerExtension.class));
        MissingExtensionBeans.putStatic(context);
        new SyntheticBeansProcessor$initStatic1190120725().deploy(context);
    }

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        final StartupContext context = STARTUP_CONTEXT;
        context.setCommandLineArguments(args);
        new VertxCoreProcessor$createVertxThreadFactory1036986175().deploy(context);
        context.putValue("proxykey27", new RuntimeValue<>(new ApplicationPropertiesConfigSourceLoader.InClassPath()));
        new RuntimeConfigSetup().deploy(context);
        context.putValue("proxykey30", new VertxCoreRecorder().executionContextHandler());
        new ThreadPoolSetup$createExecutor2117483448().deploy(context);
        new VertxCoreProcessor$build1776260624().deploy(context);
        new SmallRyeContextPropagationProcessor$build1300494616().deploy(context);
        new SecurityProcessor$gatherSecurityChecks364299317().deploy(context);
        new SmallRyeOpenApiProcessor$handler1940298767().deploy(context);

        // The router, Mutiny router and basic authentication suppliers that initRuntime maps.
        final RuntimeValue<HttpConfiguration> httpConfig = new RuntimeValue<>(Config.HttpConfiguration_2);
        final VertxHttpRecorder httpRecorder = new VertxHttpRecorder(Config.HttpBuildTimeConfig, httpConfig);
        final RuntimeValue<Router> router = httpRecorder.initializeRouter((Supplier<Vertx>) context.getValue("proxykey65"));
        context.putValue("proxykey74", router);
        context.putValue("proxykey75", httpRecorder.createMutinyRouter(router));
        context.putValue("proxykey40", new HttpSecurityRecorder(httpConfig, Config.HttpBuildTimeConfig)
                .setupBasicAuth(Config.HttpBuildTimeConfig));
        MissingExtensionBeans.putRuntime(context);
        new SyntheticBeansProcessor$initRuntime975230615().deploy(context);
        new ResteasyStandaloneBuildStep$boot1866225954().deploy(context);

        Timing.printStartupTime(getName(), ApplicationImpl.class.getPackage().getImplementationVersion(),
                Application.class.getPackage().getImplementationVersion(),
                "resteasy, security, smallrye-context-propagation, smallrye-openapi, vertx",
                ConfigUtils.getProfiles(), false, false);
    }

    @Override
    protected void doStop() {
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        return "startup-tasks";
    }

    private static <T> List<T> services(Class<T> type) {
        final List<T> found = new ArrayList<>();
        ServiceLoader.load(type, Thread.currentThread().getContextClassLoader()).forEach(found::add);
        return found;
    }
}
