/*
 * Wraps a HyprMX placement as a cached interstitial. loadAsync fetches the placement on the UI
 * executor, registers the shared listener and starts loading; show later runs on the same
 * executor. When the ad is available at show time, this instance moves from the registry's
 * secondary map to its primary map under its placement name before showAd runs. Otherwise a
 * NOT_READY result goes out on the AdDisplay stream. isAvailable reads hyprmxPlacement, which is
 * assigned only when loadPlacement runs.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.hyprmx.android.sdk.placement.Placement;

import java.util.concurrent.ExecutorService;

public final class HyprMXCachedInterstitialAd extends TypedCachedAd<Placement> {

    public final HyprMxInitializer hyprMXWrapper;
    public final String placementName;
    public final ExecutorService uiExecutor;
    public final MapSource<HyprMXCachedInterstitialAd> adsCache;
    public final AdDisplay adDisplay;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;
    public Placement hyprmxPlacement;

    public static final void loadPlacement(HyprMXCachedInterstitialAd this$0) {
        HyprMxInitializer hyprMxInitializer = this$0.hyprMXWrapper;
        String str = this$0.placementName;
        Placement placement = hyprMxInitializer.hyprMx.getPlacement(str);
        placement.setPlacementListener(HyprMxPlacementListener.instance);
        placement.loadAd();
        // Assigned after loadAd is called, so the field stays null until the executor task has
        // run.
        this$0.hyprmxPlacement = placement;
    }

    public static final void showPlacement(HyprMXCachedInterstitialAd this$0) {
        if (this$0.hyprmxPlacement.isAdAvailable()) {
            // Removing before inserting leaves the entry keyed by the placement name only in the
            // primary map while the ad is shown.
            this$0.adsCache.getSecondaryMap().remove(this$0.placementName);
            this$0.adsCache.getPrimaryMap().put(this$0.placementName, this$0);
            this$0.hyprmxPlacement.showAd();
            return;
        }
        Logger.error("HyprMXCachedInterstitialAd - HyprMX ad is not ready.");
        this$0.adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
    }

    public final void loadAsync() {
        uiExecutor.execute(() -> {
            loadPlacement(this);
        });
    }

    public HyprMXCachedInterstitialAd(HyprMxInitializer hyprMxWrapper, SettableFuture<DisplayableFetchResult> fetchFuture, String placementName, ExecutorService uiExecutor, AdDisplay adDisplay) {
        // The registry is the shared singleton rather than a parameter, so every instance moves
        // entries in the same two maps.
        HyprMXInterstitialRegistry adsCache = HyprMXInterstitialRegistry.INSTANCE;
        this.hyprMXWrapper = hyprMxWrapper;
        this.placementName = placementName;
        this.uiExecutor = uiExecutor;
        this.adsCache = adsCache;
        this.adDisplay = adDisplay;
        this.fetchFuture = fetchFuture;
    }

    @Override
    public final boolean isAvailable() {
        return hyprmxPlacement.isAdAvailable();
    }

    @Override
    public final AdDisplay show() {
        uiExecutor.execute(() -> showPlacement(this));
        return adDisplay;
    }
}
