/*
 * A shared zero-argument callback that does nothing and returns Unit, for places that require a
 * success callback but need no action.
 */
package com.fyber.mediation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpSuccessCallback extends Lambda implements Function0 {
    public static final NoOpSuccessCallback INSTANCE = new NoOpSuccessCallback();

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public NoOpSuccessCallback() {
        super(0);
    }
}
