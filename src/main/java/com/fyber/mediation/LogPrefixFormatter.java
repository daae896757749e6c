/*
 * Prefixes log messages with the placement's ad type and name, read from the exchange fallback
 * auction it was built with.
 */
package com.fyber.mediation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LogPrefixFormatter extends Lambda<String> implements Function1<String, String> {
    public final ExchangeFallbackAuction exchangeFallback;

    public LogPrefixFormatter(ExchangeFallbackAuction exchangeFallback) {
        // The argument 1 declares this Kotlin lambda's arity, matching its single message
        // parameter.
        super(1);
        this.exchangeFallback = exchangeFallback;
    }

    @Override
    public final String invoke(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // For the message "fetch started" the result is the ad type, " - ", the placement name, "
        // - fetch started".
        return this.exchangeFallback.placement.getAdType() + " - " + this.exchangeFallback.placement.getName() + " - " + message;
    }
}
