/*
 * Adapts a marketplace interstitial to the cached-ad contract. fetchAd asks the bridge to load the
 * placement with the auction response body and headers, passing a load listener built from this
 * object and the fetch future. show presents the loaded ad on the foreground activity with a
 * listener bound to this object. marketplaceAd starts null and this class never assigns it, so
 * until it is set isAvailable reports false and show only returns the AdDisplay.
 */
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.marketplace.fairbid.bridge.MarketplaceBridge;
import com.fyber.marketplace.fairbid.bridge.MarketplaceInterstitialAd;

import java.util.Map;

import org.json.JSONObject;

public final class MarketplaceCachedInterstitialAd extends CachedAdFetcher {

    public final ActivityProvider activityProvider;

    public final AdDisplay adDisplay;

    public final String placementId;

    public final MarketplaceBridge marketplaceBridge;

    public MarketplaceInterstitialAd marketplaceAd;

    public MarketplaceCachedInterstitialAd(
            ActivityProvider activityProvider,
            String placementId,
            MarketplaceBridge marketplaceBridge,
            AdDisplay adDisplay
    ) {
        this.activityProvider = activityProvider;
        this.placementId = placementId;
        this.marketplaceBridge = marketplaceBridge;
        this.adDisplay = adDisplay;
    }

    @Override
    public final boolean isAvailable() {
        // A null ad maps to null here and then to false below, so an unloaded ad reads as
        // unavailable.
        final Boolean available = marketplaceAd != null ? marketplaceAd.isAvailable() : null;
        return available != null ? available : false;
    }

    @Override
    public final void fetchAd(SettableFuture<DisplayableFetchResult> fetchResult, JSONObject auctionResponseBody, Map<String, String> headers) {
        Logger.debug("MarketplaceCachedInterstitialAd - load() called");
        marketplaceBridge.loadInterstitial(placementId, auctionResponseBody, headers, new MarketplaceInterstitialLoadListener(this, fetchResult));
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("MarketplaceCachedInterstitialAd - show() called");

        final Activity activity = activityProvider.getForegroundActivity();

        // With no foreground activity there is nothing to show on, so an INTERNAL_ERROR result is
        // sent and the same AdDisplay is returned at once.
        if (activity == null) {
            adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                    DisplayResult.ErrorType.INTERNAL_ERROR,
                    "There's no foreground activity to show the interstitial",
                    null
            )));

            return adDisplay;
        }

        if (marketplaceAd != null) {
            marketplaceAd.show(activity, new MarketplaceInterstitialListener(this));
        }
        return adDisplay;
    }
}
