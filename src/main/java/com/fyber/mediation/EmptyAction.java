/*
 * Singleton zero-argument Kotlin function that does nothing and returns Unit, passed to
 * BackoffRetryTask by CrashEventReporter.
 */
package com.fyber.mediation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyAction extends Lambda implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public EmptyAction() {
        super(0);
    }
}
