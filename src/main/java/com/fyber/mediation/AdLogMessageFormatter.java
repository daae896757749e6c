/*
 * Prefixes a log message with the ad type and name of the placement held by the given exchange
 * fallback auction, as a one-argument Kotlin function object.
 */
package com.fyber.mediation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdLogMessageFormatter extends Lambda implements Function1 {

    public final ExchangeFallbackAuction exchangeFallback;

    public AdLogMessageFormatter(ExchangeFallbackAuction exchangeFallbackAuction) {
        super(1);
        this.exchangeFallback = exchangeFallbackAuction;
    }

    @Override
    public final Object invoke(Object argument) {
        String message = (String) argument;
        Intrinsics.checkNotNullParameter(message, "message");
        // An ad type X, a placement name Y and the message "fetch started" give "X - Y - fetch
        // started".
        return this.exchangeFallback.placement.getAdType() +
                " - " +
                this.exchangeFallback.placement.getName() +
                " - " +
                message;
    }
}
