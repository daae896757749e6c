/*
 * Wraps a Vungle rewarded placement. Availability and playback go through the static Vungle API,
 * and the sub-placement overloads are used whenever subPlacement is set. Clicks and NOT_READY
 * results go to the shared AdDisplay that show() returns, and playback events go to a
 * VungleRewardedCallback bound to this ad.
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

/**
 * Vungle rewarded video ad, optionally played for a sub-placement.
 */
public final class VungleCachedRewardedVideoAd extends LoadableCachedAd {
    public final String instanceId;
    public final AdConfig adConfig;
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;
    /**
     * Null means the main placement. It is read again on every isAvailable() and show() call.
     */
    public String subPlacement;

    public VungleCachedRewardedVideoAd(String instanceId, AdConfig globalConfig,
                                       VungleInterceptor metadataProvider,
                                       AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(globalConfig, "globalConfig");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.instanceId = instanceId;
        // Every playAd call for this ad passes this config.
        this.adConfig = globalConfig;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    @Override
    public final void onClick() {
        Logger.debug("VungleCachedRewardedVideoAd - onClick() triggered");
        // Each click sends TRUE, so repeated clicks send repeated events.
        adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final boolean isAvailable() {
        // Read once into a local so the null check and the call see one value.
        String subPlacement = this.subPlacement;
        return subPlacement == null
                ? Vungle.canPlayAd(instanceId)
                : Vungle.canPlayAd(instanceId, subPlacement);
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("VungleCachedRewardedVideoAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        // if not available, post not ready callback and return
        if (!isAvailable()) {
            // The caller still gets adDisplay back and learns of the failure through the event
            // sent on it.
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else {
            // callback receiving the Vungle playback events
            VungleRewardedCallback vungleRewardedCallback = new VungleRewardedCallback(this);
            String subPlacement = this.subPlacement;
            if (subPlacement == null) {
                // play the ad
                Vungle.playAd(instanceId, adConfig, vungleRewardedCallback);
            } else {
                // Mirrors the choice in isAvailable(), so playback uses the same placement and
                // sub-placement pair that was checked.
                Vungle.playAd(instanceId, subPlacement, adConfig, vungleRewardedCallback);
            }
        }
        return adDisplay;
    }
}
