/*
 * A shared zero-argument callback that does nothing and returns Unit, for places that require a
 * failure callback but need no action.
 */
package com.fyber.mediation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpFailureCallback extends Lambda implements Function0 {
    public static final NoOpFailureCallback INSTANCE = new NoOpFailureCallback();

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public NoOpFailureCallback() {
        super(0);
    }
}
