package com.fyber.mediation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Prefixes log messages with the placement's ad type and name, e.g. "BANNER - home - loaded" for
 * message "loaded".
 */
public final class LogPrefixFormatter extends Lambda<String> implements Function1<String, String> {
    public final ExchangeFallbackAuction cachedAd;

    public LogPrefixFormatter(ExchangeFallbackAuction cachedAd) {
        super(1);
        this.cachedAd = cachedAd;
    }

    @Override
    public final String invoke(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        return this.cachedAd.placement.getAdType() + " - " + this.cachedAd.placement.getName() + " - " + message;
    }
}
