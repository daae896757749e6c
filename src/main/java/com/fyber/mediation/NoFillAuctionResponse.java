/*
 * Auction response carrying only the begin and end times, with null and 0 for the remaining
 * fields.
 */
package com.fyber.mediation;

public final class NoFillAuctionResponse extends AuctionResponse {
    public NoFillAuctionResponse(final long begin, final long end) {
        super(begin, end, null, 0);
    }
}
