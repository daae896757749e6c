package com.fyber.mediation;

/**
 * Auction result holding two long values and optional auction data.
 */
public abstract class AuctionResponse {
    public final long primaryValue;
    public final long secondaryValue;
    public final AuctionData options;

    public AuctionResponse(long primaryValue, long secondaryValue) {
        // Options default to null.
        this(primaryValue, secondaryValue, null, 0);
    }

    public AuctionData getOptions() {
        return this.options;
    }

    public AuctionResponse(long primaryValue, long secondaryValue, AuctionData options) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.options = options;
    }

    // Default-arguments constructor; the mask is not used.
    public AuctionResponse(long primaryValue, long secondaryValue, AuctionData options, int mask) {
        this(primaryValue, secondaryValue, options);
    }
}
