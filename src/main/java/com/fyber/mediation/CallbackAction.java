package com.fyber.mediation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Adapts a DeferredTask to a no-argument Kotlin function and returns Unit after running it.
 */
public final class CallbackAction extends Lambda implements Function0 {

    public final DeferredTask action;

    public CallbackAction(DeferredTask pendingAction) {
        super(0);
        this.action = pendingAction;
    }

    @Override
    public final Object invoke() {
        this.action.execute();
        return Unit.INSTANCE;
    }
}
