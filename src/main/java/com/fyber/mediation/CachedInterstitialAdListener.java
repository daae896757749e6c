/*
 * Bridges myTarget interstitial callbacks into the mediation layer. Load and no-fill complete the
 * fetch future handed in at construction. Click, impression and dismiss go onto the cached ad's
 * AdDisplay. The listener keeps no state beyond those two references.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.my.target.ads.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards SDK interstitial callbacks to the cached ad's display streams and completes the fetch
 * future on load or no-fill.
 */
public final class CachedInterstitialAdListener implements InterstitialAd.InterstitialAdListener {
    /**
     * The cached ad whose adDisplay receives click, impression and close events, and which a
     * successful load hands back.
     */
    public final MyTargetCachedInterstitialAd interstitialAd;
    /**
     * Set by onLoad with the cached ad, or by onNoAd with a NO_FILL failure.
     */
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public CachedInterstitialAdListener(MyTargetCachedInterstitialAd myTargetCachedInterstitialAd, SettableFuture<DisplayableFetchResult> settableFuture) {
        Intrinsics.checkNotNullParameter(myTargetCachedInterstitialAd, "interstitialAd");
        Intrinsics.checkNotNullParameter(settableFuture, "fetchResult");
        this.interstitialAd = myTargetCachedInterstitialAd;
        this.fetchResult = settableFuture;
    }

    @Override
    public final void onClick(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "ad");
        // getClass() throws NullPointerException if the field is null, before anything is logged
        // or sent.
        this.interstitialAd.getClass();
        Logger.debug("MyTargetCachedInterstitialAd - onClick() triggered");
        this.interstitialAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onDismiss(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "ad");
        this.interstitialAd.getClass();
        Logger.debug("MyTargetCachedInterstitialAd - onClose() triggered");
        // Dismiss destroys the SDK ad and then sets closeListener to TRUE, while click and
        // impression are sent as stream events.
        this.interstitialAd.getInterstitialAd().destroy();
        this.interstitialAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void onDisplay(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "ad");
        this.interstitialAd.getClass();
        Logger.debug("MyTargetCachedInterstitialAd - onImpression() triggered");
        // The SDK's display callback is reported as a successful display.
        this.interstitialAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onLoad(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "ad");
        this.interstitialAd.getClass();
        Logger.debug("MyTargetCachedInterstitialAd - onLoad() triggered");
        // A successful load wraps the cached ad itself, so the caller gets an object it can show.
        this.fetchResult.set(new DisplayableFetchResult(this.interstitialAd));
    }

    @Override
    public final void onNoAd(String reason, InterstitialAd interstitialAd) {
        // Unlike the other callbacks, this one has no not-null check. The SDK reason is logged and
        // reused as the failure message, and it is classed as NO_FILL whatever it says.
        Logger.debug("MyTargetCachedInterstitialAd - onNoAd() triggered: " + reason);
        this.fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, reason)));
    }

    @Override
    public final void onVideoCompleted(InterstitialAd interstitialAd) {
        // Video completion only runs the parameter check and sends no event.
        Intrinsics.checkNotNullParameter(interstitialAd, "ad");
    }
}
