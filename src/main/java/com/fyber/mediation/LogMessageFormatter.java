package com.fyber.mediation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Prefixes log messages with the placement's ad type and name, e.g. "REWARDED - main - loaded".
 */
public final class LogMessageFormatter extends Lambda implements Function1 {

    public final AuctionRequest auctionRequest;

    public LogMessageFormatter(AuctionRequest auctionRequest) {
        super(1);
        this.auctionRequest = auctionRequest;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "message");
        return this.auctionRequest.placement.getAdType() + " - " + this.auctionRequest.placement.getName() + " - " + str;
    }
}
