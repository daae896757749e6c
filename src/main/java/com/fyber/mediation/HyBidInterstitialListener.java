/*
 * Forwards HyBid interstitial callbacks to the shared state of a BaseVerveCachedAd. Load outcomes
 * settle the ad's result future, and impression, click and dismissal events go to the streams and
 * listeners of the ad's AdDisplay. Apart from the interstitial it is handed, the listener keeps no
 * state of its own.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import kotlin.jvm.internal.Intrinsics;
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

/**
 * Passes a HyBid interstitial's callbacks to its cached ad: the load completes the fetch, the
 * showing goes to the ad's display.
 */
public final class HyBidInterstitialListener implements HyBidInterstitialAd.Listener {
    public final BaseVerveCachedAd interstitialTPNAdapter;
    public final VerveErrorHelper verveErrorHelper;
    /**
     * This stays null until setInterstitialAd is called, and the setter rejects null.
     */
    public HyBidInterstitialAd interstitialAd;

    public HyBidInterstitialListener(
            BaseVerveCachedAd interstitialTPNAdapter,
            VerveErrorHelper verveErrorHelper
    ) {
        Intrinsics.checkNotNullParameter(interstitialTPNAdapter, "interstitialTPNAdapter");
        Intrinsics.checkNotNullParameter(verveErrorHelper, "verveErrorHelper");
        this.interstitialTPNAdapter = interstitialTPNAdapter;
        this.verveErrorHelper = verveErrorHelper;
    }

    public final void setInterstitialAd(HyBidInterstitialAd ad) {
        Intrinsics.checkNotNullParameter(ad, "<set-?>");
        this.interstitialAd = ad;
    }

    @Override
    public void onInterstitialLoaded() {
        Logger.debug("VerveCachedInterstitialAd - onLoad() triggered");
        // A successful load resolves the result with a DisplayableFetchResult that wraps the
        // adapter itself as the displayable object.
        interstitialTPNAdapter.result.set(new DisplayableFetchResult(interstitialTPNAdapter));
    }

    @Override
    public void onInterstitialLoadFailed(Throwable error) {
        Logger.debug("VerveCachedInterstitialAd - onFetchError() triggered: " + error);
        // A failed load still resolves the same future; the error helper turns the Throwable into
        // a fetch failure.
        interstitialTPNAdapter.result.set(new DisplayableFetchResult(verveErrorHelper.toFetchFailure(error)));
    }

    @Override
    public void onInterstitialImpression() {
        interstitialTPNAdapter.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public void onInterstitialClick() {
        interstitialTPNAdapter.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public void onInterstitialDismissed() {
        // Dismissal settles the close listener with TRUE.
        interstitialTPNAdapter.adDisplay.closeListener.set(Boolean.TRUE);
    }
}
