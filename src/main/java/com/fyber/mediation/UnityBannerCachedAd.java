/*
 * Loads a Unity Ads banner view and hands it out as a display result. If no foreground activity
 * exists, load fails the fetch future at once. Otherwise it builds, wires and loads a BannerView
 * on the UI executor, leaves the fetch outcome to UnityBannerListener, and stores the view.
 * isAvailable and show only check whether that view has been stored. show wraps the view in a
 * UnityBannerWrapper and sends it on the AdDisplay stream, or sends NOT_READY if there is no view.
 */
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class UnityBannerCachedAd extends AbstractCachedAd {
    public final String placementId;

    public final ExecutorService uiThreadExecutor;

    public final ScreenMetrics screenUtils;
    public final ActivityProvider activityProvider;

    /**
     * Null until the task posted by load assigns it. That happens right after bannerView.load() is
     * called, not when loading completes.
     */
    public BannerView bannerView;
    public final AdDisplay adDisplay;

    public UnityBannerCachedAd(String placementId,
                               ScreenMetrics screenUtils,
                               ActivityProvider activityProvider,
                               ExecutorService uiThreadExecutorService,
                               AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.placementId = placementId;
        this.screenUtils = screenUtils;
        this.activityProvider = activityProvider;
        this.uiThreadExecutor = uiThreadExecutorService;
        this.adDisplay = adDisplay;
    }

    public final void load(final SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Logger.debug("UnityAdsBannerCachedAd - load() called");
        final Activity activity = activityProvider.getForegroundActivity();
        // Without an activity, the future is completed with an INTERNAL fetch failure and no view
        // is created.
        if (activity == null) {
            fetchResult.set(new DisplayableFetchResult(
                    new FetchFailure(RequestFailure.INTERNAL, "No activity")));
        } else {
            uiThreadExecutor.execute(() -> {
                // 728x90 on tablets, 320x50 otherwise
                final BannerView bannerView = new BannerView(activity, placementId, screenUtils.isTablet() ? new UnityBannerSize(728, 90) : new UnityBannerSize(320, 50));
                // Inside the lambda, this is the enclosing cached ad, so the listener receives
                // both the fetch future and this ad.
                UnityBannerListener listener = new UnityBannerListener(fetchResult, this);
                bannerView.setListener(listener);
                bannerView.load();
                UnityBannerCachedAd.this.bannerView = bannerView;
            });
        }
    }

    @Override
    public boolean isAvailable() {
        // Checks only that load has created and stored a view.
        return bannerView != null;
    }

    @Override
    public AdDisplay show() {
        Logger.debug("UnityAdsBannerCachedAd - show() called");
        AdDisplay display = adDisplay;
        BannerView nullableBannerView = bannerView;
        if (nullableBannerView != null) {
            final BannerView bannerView = nullableBannerView;
            // Each call builds a new wrapper around the same stored view.
            DisplayResult result = new DisplayResult(new UnityBannerWrapper(bannerView, screenUtils));
            display.displayEventStream.sendEvent(result);
        } else {
            display.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        return display;
    }

}
