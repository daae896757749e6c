/*
 * Wraps a bid response with its auction data and start and end times as an AuctionResponse,
 * passing 0 as the superclass's fourth argument and exposing the auction data as the options.
 */
package com.fyber.mediation;

public final class DtxResponse extends AuctionResponse {

    public final BidResponse bidResponse;
    public final AuctionData auctionData;

    public DtxResponse(final BidResponse marketplaceAuctionResponse,
                       final long startTime,
                       final long endTime,
                       final AuctionData auctionData) {
        super(startTime, endTime, auctionData, 0);

        this.bidResponse = marketplaceAuctionResponse;
        this.auctionData = auctionData;
    }

    @Override
    public AuctionData getOptions() {
        return auctionData;
    }
}
