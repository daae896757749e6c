/*
 * Keeps what a demand-only interstitial needs in order to be shown: its instance id, the shared
 * interstitial listener and the display that carries its events. show asks the SDK whether the
 * instance is ready. Only a ready ad is registered in the listener's activeAds before the SDK is
 * asked to show it.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.ironsource.mediationsdk.IronSource;

/**
 * Interstitial of an ironSource demand-only instance; the shared listener finds it by instance id
 * while it shows.
 */
public final class IronSourceCachedInterstitialAd implements CachedAd {
    public final String instanceId;
    public final IronSourceInterstitialListener interstitialListener;
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;

    public IronSourceCachedInterstitialAd(String instanceId, IronSourceInterstitialListener interstitialListener,
                              MetadataProvider metadataProvider, AdDisplay adDisplay) {
        this.instanceId = instanceId;
        this.interstitialListener = interstitialListener;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    @Override
    public boolean isAvailable() {
        return IronSource.isISDemandOnlyInterstitialReady(instanceId);
    }

    @Override
    public AdDisplay show() {
        Logger.debug("IronSourceCachedInterstitialAd - show() called");
        if (!isAvailable()) {
            // Not ready: the display receives NOT_READY and the SDK is never asked to show.
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else {
            // Registered before the show call, so that callbacks fired during or right after
            // showISDemandOnlyInterstitial find this ad. A later show of the same instance
            // replaces the entry.
            interstitialListener.activeAds.put(instanceId, this);
            IronSource.showISDemandOnlyInterstitial(instanceId);
        }
        // The same display is returned in both branches, and its event streams carry the outcome.
        return adDisplay;
    }
}
