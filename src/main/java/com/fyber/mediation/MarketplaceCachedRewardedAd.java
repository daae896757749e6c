/*
 * Wraps a marketplace rewarded ad for the mediation layer. fetchAd asks the bridge to load the ad
 * from an auction response and passes a load listener that holds both this instance and the fetch
 * future. isAvailable and show read marketplaceAd, which this class never assigns, and both treat
 * null as no ad. show reports its outcome through the shared AdDisplay it returns.
 */
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.marketplace.sdk.ads.MarketplaceBridge;
import com.fyber.marketplace.sdk.ads.MarketplaceFullscreenAd;
import com.fyber.marketplace.sdk.ads.MarketplaceRewardedAd;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class MarketplaceCachedRewardedAd extends CachedAdFetcher {
    /**
     * Null means no ad: isAvailable then returns false, and show sends nothing when an activity is
     * found.
     */
    public MarketplaceRewardedAd marketplaceAd;
    public final ActivityProvider activityProvider;
    public final String placementId;
    public final MarketplaceBridge marketplaceBridge;
    /**
     * The same object is returned from every show call, so callers see errors and events for this
     * ad in one place.
     */
    public final AdDisplay adDisplay;

    public MarketplaceCachedRewardedAd(ActivityProvider activityProvider, String str, MarketplaceBridge bridge, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(str, "placementId");
        Intrinsics.checkNotNullParameter(bridge, "marketplaceBridge");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.activityProvider = activityProvider;
        this.placementId = str;
        this.marketplaceBridge = bridge;
        this.adDisplay = adDisplay;
    }

    @Override
    public final void fetchAd(SettableFuture<DisplayableFetchResult> settableFuture, JSONObject jSONObject, Map<String, String> map) {
        Intrinsics.checkNotNullParameter(settableFuture, "fetchResult");
        Intrinsics.checkNotNullParameter(jSONObject, "auctionResponseBody");
        Intrinsics.checkNotNullParameter(map, "headers");
        Logger.debug("MarketplaceCachedRewardedAd - load() called");
        // The listener gets both this instance and the future, so a load result can reach the
        // caller through settableFuture.
        this.marketplaceBridge.loadRewardedAd(this.placementId, jSONObject, map, new MarketplaceRewardedLoadListener(this, settableFuture));
    }

    @Override
    public final boolean isAvailable() {
        Boolean isAvailable;
        MarketplaceFullscreenAd ad = this.marketplaceAd;
        if (ad != null) {
            isAvailable = ad.isAvailable();
        } else {
            isAvailable = null;
        }
        // A null ad and a null answer from the ad both report unavailable.
        return isAvailable == null ? Boolean.FALSE : isAvailable;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("MarketplaceCachedRewardedAd - show() called");
        Activity foregroundActivity = this.activityProvider.getForegroundActivity();
        // With no foreground activity, the error goes onto displayEventStream with no
        // RequestFailure attached, and nothing is thrown.
        if (foregroundActivity == null) {
            this.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "There's no foreground activity to show the rewarded ad", null)));
        } else {
            MarketplaceFullscreenAd ad = this.marketplaceAd;
            // With an activity but no ad, nothing is sent and adDisplay is returned as it is.
            if (ad != null) {
                // Each show call creates a new listener bound to this ad.
                ad.show(foregroundActivity, new MarketplaceCachedRewardedAdListener(this));
            }
        }
        return this.adDisplay;
    }
}
