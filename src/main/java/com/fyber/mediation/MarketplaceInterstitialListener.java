/*
 * Turns marketplace interstitial callbacks into signals on the cached ad's AdDisplay. An
 * impression sends SUCCESS on the display stream, and an error sends an INTERNAL_ERROR result. A
 * click sends true on the click stream, and a close sets the close listener to true.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.marketplace.api.ads.AdError;
import com.fyber.marketplace.api.ads.InterstitialAdListener;

import kotlin.jvm.internal.Intrinsics;

public final class MarketplaceInterstitialListener implements InterstitialAdListener {

    /**
     * Owner of the AdDisplay that every callback writes to; set once and never null.
     */
    public final MarketplaceCachedInterstitialAd cachedInterstitialAd;

    public MarketplaceInterstitialListener(MarketplaceCachedInterstitialAd marketplaceCachedInterstitialAd) {
        Intrinsics.checkNotNullParameter(marketplaceCachedInterstitialAd, "cachedInterstitialAd");
        this.cachedInterstitialAd = marketplaceCachedInterstitialAd;
    }

    @Override
    public final void onClose() {
        MarketplaceCachedInterstitialAd cachedAd = this.cachedInterstitialAd;
        Logger.debug("MarketplaceCachedInterstitialAd - onClose() called");
        // A close is reported only through closeListener; nothing here settles a reward or sends a
        // display event.
        cachedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void onImpression() {
        MarketplaceCachedInterstitialAd cachedAd = this.cachedInterstitialAd;
        Logger.debug("MarketplaceCachedInterstitialAd - onImpression() called");
        cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onError(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        // The marketplace error is reduced to its toString text with failure kind INTERNAL, so
        // error kinds can only be told apart by the message.
        this.cachedInterstitialAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                DisplayResult.ErrorType.INTERNAL_ERROR, adError.toString(), RequestFailure.INTERNAL)));
    }

    @Override
    public final void onClick() {
        MarketplaceCachedInterstitialAd cachedAd = this.cachedInterstitialAd;
        Logger.debug("MarketplaceCachedInterstitialAd - onClick() called");
        cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }
}
