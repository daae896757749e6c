package com.fyber.mediation;

import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.ads.PMNAd;

import java.util.List;

/**
 * Auction response for a programmatic (PMN) bid: the bid's ad and the ad unit's programmatic
 * networks, among which the bidder's adapter is found.
 */
public final class ProgrammaticAuctionResponse extends AuctionResponse {

    public final PMNAd pmnAd;
    /**
     * The ad unit's programmatic networks, where the bidder's adapter is looked up.
     */
    public final List<NetworkModel> waterfall;
    public final AuctionData auctionData;

    public ProgrammaticAuctionResponse(PMNAd pmnAd, List<NetworkModel> waterfall, long startTime, long endTime,
                                       AuctionData auctionData) {
        super(startTime, endTime, auctionData);
        this.pmnAd = pmnAd;
        this.waterfall = waterfall;
        // The same object that is passed to the superclass, kept here for direct access.
        this.auctionData = auctionData;
    }
}
