/*
 * Wraps one Vungle interstitial placement. isAvailable and show both use the markup-based Vungle
 * call when adMarkup is set and the placement-only call otherwise. show reports NOT_READY on the
 * shared AdDisplay when nothing can play; otherwise it starts playback with a callback bound to
 * this ad. onClick forwards clicks to the same AdDisplay.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.vungle.VungleInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

import kotlin.jvm.internal.Intrinsics;

public final class VungleCachedInterstitialAd extends LoadableCachedAd {

    public final String placementId;
    public final AdConfig adConfig;
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;

    /**
     * Null means a plain placement ad; when set, availability and playback are requested for this
     * markup.
     */
    public String adMarkup;

    public VungleCachedInterstitialAd(
            String instanceId,
            AdConfig globalConfig,
            VungleInterceptor metadataProvider,
            AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(globalConfig, "globalConfig");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.placementId = instanceId;
        this.adConfig = globalConfig;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    @Override
    public final void onClick() {
        Logger.debug("VungleCachedInterstitialAd - onClick() triggered");
        this.adDisplay.clickEventStream.sendEvent(true);
    }

    @Override
    public final boolean isAvailable() {
        if (this.adMarkup == null) {
            return Vungle.canPlayAd(this.placementId);
        }
        return Vungle.canPlayAd(this.placementId, this.adMarkup);
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("VungleCachedInterstitialAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        // No playback starts when the ad is unavailable, and the caller learns this only from the
        // event on the returned AdDisplay.
        if (!isAvailable()) {
            this.adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            return adDisplay;
        }
        // A new callback is made for each show and bound to this ad, so SDK events reach its
        // AdDisplay.
        VungleInterstitialCallback adCallback =
                new VungleInterstitialCallback(this);
        // Same branch as in isAvailable, so the ad that passed the check is the one played.
        if (this.adMarkup == null) {
            Vungle.playAd(this.placementId, this.adConfig, adCallback);
            return adDisplay;
        }
        Vungle.playAd(
                this.placementId, this.adMarkup, this.adConfig, adCallback);
        return adDisplay;
    }
}
