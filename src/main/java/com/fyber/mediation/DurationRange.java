/*
 * Passes a min and max long pair to AuctionResponse unchanged.
 */
package com.fyber.mediation;

public final class DurationRange extends AuctionResponse {

    public DurationRange(long min, long max) {
        super(min, max);
    }
}
