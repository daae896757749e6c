package com.fyber.mediation;

import kotlin.e0;
import kotlin.n0.c.a;
import kotlin.n0.d.p;

/**
 * Shared zero-argument callback that does nothing and returns Unit.
 */
public final class NoOpSuccessCallback extends p implements a {
    public static final NoOpSuccessCallback INSTANCE = new NoOpSuccessCallback();

    @Override
    public final Object invoke() {
        return e0.a;
    }

    public NoOpSuccessCallback() {
        super(0);
    }
}
