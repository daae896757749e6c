package com.fyber.mediation;

/**
 * An auction's answer: when the auction started and ended (ms), and its auction data if any.
 */
public abstract class AuctionResponse {
    public final long startTime;
    public final long endTime;
    public final AuctionData options;

    public AuctionResponse(long startTime, long endTime) {
        // Options default to null.
        this(startTime, endTime, null, 0);
    }

    public AuctionData getOptions() {
        return this.options;
    }

    public AuctionResponse(long startTime, long endTime, AuctionData options) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.options = options;
    }

    // Default-arguments constructor; the mask is not used.
    public AuctionResponse(long startTime, long endTime, AuctionData options, int mask) {
        this(startTime, endTime, options);
    }
}
