package com.fyber.mediation;

import kotlin.jvm.internal.Intrinsics;

/**
 * The queue of the SDK's requests, run over the handler that its holder gives.
 */
public final class RequestQueue {
    public final AdHandlerHolder handlerHolder;

    public RequestQueue(AdHandlerHolder handlerHolder) {
        // Fails at once on a null holder rather than at first use.
        Intrinsics.checkNotNullParameter(handlerHolder, "handlerHolder");
        this.handlerHolder = handlerHolder;
    }
}
