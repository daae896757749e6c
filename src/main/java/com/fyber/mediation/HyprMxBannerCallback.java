/*
 * Connects HyprMX banner view callbacks to one HyprMXCachedBannerAd. The load outcome completes
 * the ad's fetch future. Impressions and clicks write into the ad's display. The view argument is
 * ignored in every callback.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.hyprmx.android.sdk.banner.HyprMXBannerListener;
import com.hyprmx.android.sdk.banner.HyprMXBannerView;
import com.hyprmx.android.sdk.placement.Placement;

/**
 * A {@link HyprMXBannerListener} for HyprMX banner ads: the load completes the cached banner's
 * fetch, impressions and clicks go to its display.
 */
public final class HyprMxBannerCallback implements HyprMXBannerListener {
    /**
     * The cached ad that all four callbacks write to: its fetch future on load, its display on
     * impression and click.
     */
    public final HyprMXCachedBannerAd cachedAd;
    public final Placement placement;

    public HyprMxBannerCallback(HyprMXCachedBannerAd cachedAd, Placement placement) {
        this.cachedAd = cachedAd;
        this.placement = placement;
    }

    @Override
    public void onAdLoaded(HyprMXBannerView view) {
        // Completes the fetch with a result that wraps the cached ad itself, so whoever waits on
        // the future receives this ad as the displayable result.
        cachedAd.fetchFuture.set(new DisplayableFetchResult(cachedAd));
    }

    @Override
    public void onAdFailedToLoad(HyprMXBannerView view) {
        // Every load failure becomes a NO_FILL fetch failure with a fixed message, whatever the
        // cause.
        cachedAd.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No banner for the placement")));
    }

    @Override
    public void onAdImpression(HyprMXBannerView view) {
        // Setting the billable impression listener to TRUE records the impression on the ad's
        // display.
        cachedAd.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public void onAdClicked(HyprMXBannerView view) {
        cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }
}
