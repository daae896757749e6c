/*
 * Holds a com.facebook.ads InterstitialAd together with its AdDisplay. Both availability and
 * showing follow the interstitial's isAdLoaded state.
 */
package com.fyber.mediation;

import com.facebook.ads.InterstitialAd;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;

public final class MetaCachedInterstitialAd extends BaseCachedAd {

    public final AdDisplay adDisplay;
    public final InterstitialAd interstitialAd;

    public MetaCachedInterstitialAd(InterstitialAd interstitialAd2, AdDisplay adDisplay2) {
        super();
        this.interstitialAd = interstitialAd2;
        this.adDisplay = adDisplay2;
    }

    @Override
    public final boolean isAvailable() {
        return this.interstitialAd.isAdLoaded();
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("MetaCachedInterstitialAd - show() called");
        AdDisplay adDisplay2 = this.adDisplay;
        // An ad that is not loaded reports NOT_READY on the display stream instead of being shown;
        // either way the same AdDisplay is returned for the caller to observe.
        if (!this.interstitialAd.isAdLoaded()) {
            adDisplay2.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else {
            this.interstitialAd.show();
        }
        return adDisplay2;
    }
}
