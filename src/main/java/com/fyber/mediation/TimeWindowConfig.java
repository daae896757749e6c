package com.fyber.mediation;

/**
 * Response carrying only a time window, with no payload and a zero count.
 */
public final class TimeWindowConfig extends AuctionResponse {
    public TimeWindowConfig(final long begin, final long end) {
        super(begin, end, null, 0);
    }
}
