/*
 * Each callback reads fields of the VerveCachedBannerAd given at construction, so that object's
 * fetchFuture and adDisplay are the state this listener shares with it. Load callbacks settle the
 * future with either the banner or a failure.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import kotlin.jvm.internal.Intrinsics;
import net.pubnative.lite.sdk.views.HyBidAdView;
import net.pubnative.lite.sdk.views.PNAdView;

/**
 * Passes a HyBid banner's callbacks to its cached banner: the load completes the fetch,
 * impressions and clicks go to the banner's display.
 */
public final class HyBidBannerListener implements PNAdView.Listener {
    public final VerveCachedBannerAd bannerTPNAdapter;
    public final VerveErrorHelper verveErrorHelper;
    public HyBidAdView view;

    public HyBidBannerListener(VerveCachedBannerAd cachedAdMarker, VerveErrorHelper verveErrorHelper) {
        Intrinsics.checkNotNullParameter(cachedAdMarker, "bannerTPNAdapter");
        Intrinsics.checkNotNullParameter(verveErrorHelper, "verveErrorHelper");
        this.bannerTPNAdapter = cachedAdMarker;
        this.verveErrorHelper = verveErrorHelper;
    }

    public final void setView(HyBidAdView hyBidAdView) {
        Intrinsics.checkNotNullParameter(hyBidAdView, "<set-?>");
        this.view = hyBidAdView;
    }

    @Override
    public void onAdLoaded() {
        Logger.debug("VerveCachedBannerAd - onLoad() triggered");
        // The fetch result wraps the cached banner itself, so whoever waits on fetchFuture
        // receives the object that is later displayed.
        bannerTPNAdapter.fetchFuture.set(new DisplayableFetchResult(bannerTPNAdapter));
    }

    @Override
    public void onAdLoadFailed(Throwable error) {
        Logger.debug("VerveCachedBannerAd - onFetchError() triggered: " + error);
        // VerveErrorHelper turns the error into a FetchFailure, so a failed load settles the same
        // future that a successful load does, but with a failed result.
        bannerTPNAdapter.fetchFuture.set(new DisplayableFetchResult(verveErrorHelper.toFetchFailure(error)));
    }

    @Override
    public void onAdImpression() {
        // Impressions are recorded by setting a value, whereas clicks below are sent as events on
        // a stream.
        bannerTPNAdapter.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public void onAdClick() {
        bannerTPNAdapter.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }
}
