/*
 * Passes a currency request's outcome to an OfferWallCallback. Each report carries the fixed start
 * time given at construction, so the callback can compute latency from it. One tracker serves one
 * request: it reports once on success or once on error.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.offerwall.VirtualCurrencyErrorResponse;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyRequestOptions;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencySuccessfulResponse;

/**
 * Reports a currency request's outcome to the offer wall's callbacks, with the time the request
 * started (System.currentTimeMillis) for its latency.
 */
public final class VirtualCurrencyTracker {
    public final OfferWallCallback analyticsReporter;
    /**
     * This time is taken when the request starts, not when the tracker is used, so latency
     * includes the time before tracking.
     */
    public final long requestStart;

    public VirtualCurrencyTracker(OfferWallCallback analyticsReporter, long requestStart) {
        this.analyticsReporter = analyticsReporter;
        this.requestStart = requestStart;
    }

    public void trackSuccess(VirtualCurrencyRequestOptions options, VirtualCurrencySuccessfulResponse response) {
        // Only the start time and the response reach the callback.
        analyticsReporter.onVirtualCurrencySuccess(requestStart, response);
    }

    public void trackError(VirtualCurrencyRequestOptions options, VirtualCurrencyErrorResponse error) {
        // The error report has the same shape as the success report: the start time plus the
        // error.
        analyticsReporter.onVirtualCurrencyError(requestStart, error);
    }
}
