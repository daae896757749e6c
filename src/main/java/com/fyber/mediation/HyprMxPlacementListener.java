/*
 * Routes HyprMX SDK placement callbacks to the cached interstitial registered under the
 * placement's name. Fetch outcomes (available or not) look in the registry's secondary map and
 * complete the ad's fetch future. Display events (started, impression, closed) look in the primary
 * map and feed the ad's display streams and listeners. A callback whose placement name has no
 * registered ad is ignored, so an ad must be put into the right map before the SDK can report on
 * it.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.hyprmx.android.sdk.placement.Placement;
import com.hyprmx.android.sdk.placement.PlacementListener;

/**
 * Shared listener instance for HyprMX placements: it finds the interstitial of a placement by its
 * name, among the fetching ads (the registry's secondary map) or the showing ones (primary).
 */
public final class HyprMxPlacementListener implements PlacementListener {
    /**
     * One listener serves every placement, so the ad is always found by placement name rather than
     * held in a field.
     */
    public static final HyprMxPlacementListener instance = new HyprMxPlacementListener();

    static {
        // Ensures HyprMXInterstitialRegistry is initialized together with this class
        HyprMXInterstitialRegistry registry = HyprMXInterstitialRegistry.INSTANCE;
    }

    @Override
    public void onAdAvailable(Placement placement) {
        // The ad is read but left in the secondary map on success. Only the no-fill path below
        // removes it.
        HyprMXCachedInterstitialAd ad = (HyprMXCachedInterstitialAd) HyprMXInterstitialRegistry.secondaryMap.get(placement.getName());
        if (ad != null) {
            Logger.debug("HyprMXCachedInterstitialAd - onAdAvailable() for " + placement.getName());
            ad.fetchFuture.set(new DisplayableFetchResult(ad));
        }
    }

    @Override
    public void onAdNotAvailable(Placement placement) {
        // Removing here drops the failed ad from the fetching set before the future fails with
        // NO_FILL.
        HyprMXCachedInterstitialAd ad = (HyprMXCachedInterstitialAd) HyprMXInterstitialRegistry.secondaryMap.remove(placement.getName());
        if (ad != null) {
            Logger.debug("HyprMXCachedInterstitialAd - onAdNotAvailable() for " + placement.getName());
            ad.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No ad for the placement")));
        }
    }

    @Override
    public void onAdStarted(Placement placement) {
        // Marks the display as successful once the SDK reports the ad started playing.
        HyprMXCachedInterstitialAd ad = (HyprMXCachedInterstitialAd) HyprMXInterstitialRegistry.primaryMap.get(placement.getName());
        if (ad != null) {
            ad.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        }
    }

    @Override
    public void onAdImpression(Placement placement) {
        HyprMXCachedInterstitialAd ad = (HyprMXCachedInterstitialAd) HyprMXInterstitialRegistry.primaryMap.get(placement.getName());
        if (ad != null) {
            ad.adDisplay.billableImpressionListener.set(Boolean.TRUE);
        }
    }

    @Override
    public void onAdClosed(Placement placement, boolean finished) {
        // Closing removes the ad from the primary map, so any callback that comes later for the
        // same name finds nothing and does nothing.
        HyprMXCachedInterstitialAd ad = (HyprMXCachedInterstitialAd) HyprMXInterstitialRegistry.primaryMap.remove(placement.getName());
        if (ad != null) {
            ad.adDisplay.closeListener.set(Boolean.TRUE);
        }
    }
}
