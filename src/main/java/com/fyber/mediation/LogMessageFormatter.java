package com.fyber.mediation;

import kotlin.n0.c.l_2;
import kotlin.n0.d.n;
import kotlin.n0.d.p;

/**
 * Prefixes log messages with the placement's ad type and name, e.g. "REWARDED - main - loaded".
 */
public final class LogMessageFormatter extends p implements l_2 {

    public final AuctionRequest auctionRequest;

    public LogMessageFormatter(AuctionRequest auctionRequest) {
        super(1);
        this.auctionRequest = auctionRequest;
    }

    @Override // kotlin.n0.c.l_2
    public final Object invoke(Object obj) {
        String str = (String) obj;
        n.h(str, "message");
        return this.auctionRequest.placement.getAdType() + " - " + this.auctionRequest.placement.getName() + " - " + str;
    }
}
