/*
 * Presents auction data as an AuctionResponse: both longs and the data go to the parent with a
 * trailing 0, and getOptions returns that same data.
 */
package com.fyber.mediation;

public final class AuctionDataWrapper extends AuctionResponse {

    public final AuctionData auctionData;

    public AuctionDataWrapper(TrackingUrls trackingUrls, long j, long j2, AuctionData auctionData2) {
        super(j, j2, auctionData2, 0);
        this.auctionData = auctionData2;
    }

    @Override
    public final AuctionData getOptions() {
        return this.auctionData;
    }
}
