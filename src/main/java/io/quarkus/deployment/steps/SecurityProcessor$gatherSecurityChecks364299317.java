/*
 * Registers security checks for four interceptor classes at startup. The recorder first builds
 * eight check objects (two each from rolesAllowed, permitAll, authenticated and denyAll) and
 * stores each in the StartupContext under its own key. It then stores a new builder the same way.
 * Each addMethod call reads the builder and one stored check back from the context and binds that
 * check to a class, a method name and a parameter type list. create then finishes the builder, so
 * every put must come before the reads that use it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks364299317 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        deploy_0(context, new Object[12]);
    }

    // os holds the recorded objects in fixed slots
    public void deploy_0(StartupContext context, Object[] os) {
        final SecurityCheckRecorder recorder = new SecurityCheckRecorder();
        os[0] = recorder;
        // Slots 2 and 3 each get a separate array, so the two rolesAllowed checks are built from
        // distinct arrays.
        os[2] = new String[] {""};
        context.putValue("proxykey89", recorder.rolesAllowed((String[]) os[2]));
        os[3] = new String[] {""};
        context.putValue("proxykey90", recorder.rolesAllowed((String[]) os[3]));
        context.putValue("proxykey91", recorder.permitAll());
        context.putValue("proxykey92", recorder.permitAll());
        context.putValue("proxykey93", recorder.authenticated());
        context.putValue("proxykey94", recorder.authenticated());
        context.putValue("proxykey95", recorder.denyAll());
        context.putValue("proxykey96", recorder.denyAll());
        context.putValue("proxykey98", recorder.newBuilder());
        os[4] = new String[] {"javax.interceptor.InvocationContext"};
        // Entries for the intercept method pass a one-element parameter type array naming
        // InvocationContext, while entries for <init> pass an empty array.
        recorder.addMethod((RuntimeValue) context.getValue("proxykey98"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept", (String[]) os[4], (SecurityCheck) context.getValue("proxykey92"));
        os[5] = new String[0];
        // Each of the eight stored checks is used by exactly one addMethod call. For example, the
        // first denyAll check goes to the DenyAllInterceptor <init> entry and the second goes to
        // its intercept entry.
        recorder.addMethod((RuntimeValue) context.getValue("proxykey98"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>", (String[]) os[5], (SecurityCheck) context.getValue("proxykey95"));
        os[6] = new String[] {"javax.interceptor.InvocationContext"};
        recorder.addMethod((RuntimeValue) context.getValue("proxykey98"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept", (String[]) os[6], (SecurityCheck) context.getValue("proxykey96"));
        os[7] = new String[0];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey98"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>", (String[]) os[7], (SecurityCheck) context.getValue("proxykey89"));
        os[8] = new String[] {"javax.interceptor.InvocationContext"};
        recorder.addMethod((RuntimeValue) context.getValue("proxykey98"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept", (String[]) os[8], (SecurityCheck) context.getValue("proxykey90"));
        os[9] = new String[0];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey98"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>", (String[]) os[9], (SecurityCheck) context.getValue("proxykey91"));
        os[10] = new String[0];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey98"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>", (String[]) os[10], (SecurityCheck) context.getValue("proxykey93"));
        os[11] = new String[] {"javax.interceptor.InvocationContext"};
        recorder.addMethod((RuntimeValue) context.getValue("proxykey98"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept", (String[]) os[11], (SecurityCheck) context.getValue("proxykey94"));
        // create runs last, after all eight addMethod calls have been made on the same builder.
        recorder.create((RuntimeValue) context.getValue("proxykey98"));
    }
}
