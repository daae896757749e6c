/*
 * Turns a load throwable into a FetchFailure that carries the throwable's message and a request
 * failure chosen from the HyBid error code.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;

import net.pubnative.lite.sdk.HyBidError;

/**
 * Maps a HyBid load error to the fetch failure; the Verve listeners are handed one.
 */
public final class VerveErrorHelper {

    public FetchFailure toFetchFailure(Throwable error) {
        // Starts as UNKNOWN, which any non-HyBid throwable and any other HyBid code keep. For
        // example, a NO_FILL HyBidError maps to NO_FILL and an INVALID_ZONE_ID one to
        // CONFIGURATION_ERROR.
        RequestFailure requestFailure = RequestFailure.UNKNOWN;
        if (error instanceof HyBidError) {
            switch (((HyBidError) error).getErrorCode()) {
                case NO_FILL:
                    requestFailure = RequestFailure.NO_FILL;
                    break;
                case INVALID_ZONE_ID:
                    requestFailure = RequestFailure.CONFIGURATION_ERROR;
                    break;
                default:
                    break;
            }
        }
        // A null error fails the instanceof test and then throws here on getMessage.
        return new FetchFailure(requestFailure, error.getMessage());
    }
}
