/*
 * Holds a HyprMX banner for one placement. load$FairBidSDK_release builds a HyprMXBannerView on
 * the UI executor, sized by device class, stores it in bannerHolder and starts loading it. show()
 * removes the placement from the shared registry. It then sends the AdDisplay, on the same
 * executor, either a DisplayResult wrapping the holder or NOT_READY.
 */
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.hyprmx.android.sdk.banner.HyprMXBannerSize;
import com.hyprmx.android.sdk.banner.HyprMXBannerView;
import com.hyprmx.android.sdk.placement.Placement;

import java.util.concurrent.ExecutorService;

import kotlin.NoWhenBranchMatchedException;

public final class HyprMXCachedBannerAd extends TypedCachedAd<Placement> {

    public final HyprMxInitializer hyprMXWrapper;
    public final Activity activity;
    public final String placementName;
    public final ExecutorService uiExecutor;
    public final SharedRegistry adsCache;
    public final AdDisplay adDisplay;
    public final ScreenMetrics screenUtils;
    public final NoOpHolder bannerViewFactory;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;
    /**
     * Written by loadBanner and read by deliverBannerResult, both of which run as tasks on
     * uiExecutor. It is null until a load task has run.
     */
    public HyprMXBannerHolder bannerHolder;

    public HyprMXCachedBannerAd(
            HyprMxInitializer hyprMXWrapper,
            Activity activity,
            SettableFuture<DisplayableFetchResult> fetchFuture,
            String placementName,
            ExecutorService uiThreadExecutorService,
            SharedRegistry adsCache,
            ScreenMetrics screenUtils,
            NoOpHolder hyprMXBannerViewFactory,
            AdDisplay adDisplay
    ) {
        this.hyprMXWrapper = hyprMXWrapper;
        this.activity = activity;
        this.placementName = placementName;
        this.uiExecutor = uiThreadExecutorService;
        this.adsCache = adsCache;
        this.screenUtils = screenUtils;
        this.bannerViewFactory = hyprMXBannerViewFactory;
        this.fetchFuture = fetchFuture;
        this.adDisplay = adDisplay;
    }

    public final void load$FairBidSDK_release() {
        Logger.debug("HyprMXCachedBannerAd - load() triggered");
        // Creating the view and starting the load both happen in a task on uiExecutor rather than
        // on the caller's thread.
        uiExecutor.execute(() -> loadBanner(this));
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("HyprMXCachedBannerAd - show() triggered");
        // The placement's entry in SharedRegistry.entries is removed before display, whether or
        // not a banner was ever loaded.
        SharedRegistry.entries.remove(placementName);

        uiExecutor.execute(() -> deliverBannerResult(this, adDisplay));
        return adDisplay;
    }

    @Override
    public final boolean isAvailable() {
        // Always reports true, so a missing banner only shows up at show() time, as a NOT_READY
        // event.
        return true;
    }

    private static void deliverBannerResult(
            final HyprMXCachedBannerAd cachedBannerAd,
            final AdDisplay adDisplay
    ) {
        // The holder is read once so both checks below see the same value, and exactly one event
        // is sent. bannerHolder is assigned before loadAd() is called, so a holder being present
        // does not by itself show that the HyprMX load has finished.
        final HyprMXBannerHolder bannerHolder = cachedBannerAd.bannerHolder;
        if (bannerHolder != null) {
            final DisplayResult adResult = new DisplayResult(bannerHolder);

            adDisplay.displayEventStream.sendEvent(adResult);
        }

        if (bannerHolder == null)
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
    }

    private static void loadBanner(final HyprMXCachedBannerAd cachedBannerAd) {
        final HyprMxInitializer initializer = cachedBannerAd.hyprMXWrapper;
        final Placement hyprmxPlacement = initializer.hyprMx.getPlacement(cachedBannerAd.placementName);

        final boolean isTablet = cachedBannerAd.screenUtils.isTablet();
        final HyprMXBannerSize bannerSize;
        // Tablets get a 728x90 custom size; every other device gets 320x50.
        if (isTablet) {
            bannerSize = new HyprMXBannerSize.HyprMXAdSizeCustom(728, 90);
        } else {
            if (isTablet) {
                throw new NoWhenBranchMatchedException();
            }
            bannerSize = new HyprMXBannerSize.HyprMXAdSizeCustom(320, 50);
        }

        HyprMXBannerView bannerView = new HyprMXBannerView(
                cachedBannerAd.activity,
                null,
                cachedBannerAd.placementName,
                bannerSize
        );
        // The listener is attached and the holder stored before loadAd() runs, so any callback
        // triggered by the load finds both already in place. The listener receives this ad and the
        // placement looked up through the initializer's hyprMx instance.
        bannerView.setListener(new HyprMxBannerCallback(cachedBannerAd, hyprmxPlacement));

        cachedBannerAd.bannerHolder = new HyprMXBannerHolder(bannerView);

        bannerView.loadAd();
    }

}
