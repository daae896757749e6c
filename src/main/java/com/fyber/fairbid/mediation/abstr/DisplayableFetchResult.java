/*
 * Holds either a cached ad or a fetch failure, chosen by the constructor used; the other field is
 * always null.
 */
package com.fyber.fairbid.mediation.abstr;

import com.fyber.fairbid.common.lifecycle.FetchFailure;

/**
 * What a network's fetch gives: the cached ad, or the failure.
 */
public class DisplayableFetchResult {
    private final CachedAd cachedAd;
    private final FetchFailure fetchFailure;

    public DisplayableFetchResult(CachedAd cachedAd) {
        this.cachedAd = cachedAd;
        this.fetchFailure = null;
    }

    public DisplayableFetchResult(FetchFailure fetchFailure) {
        this.cachedAd = null;
        this.fetchFailure = fetchFailure;
    }

    /**
     * Checks only the ad, so a result built with a null ad counts as failed, with a null failure.
     */
    public boolean isSuccess() {
        return cachedAd != null;
    }

    public CachedAd getCachedAd() {
        return cachedAd;
    }

    public FetchFailure getFetchFailure() {
        return fetchFailure;
    }
}
