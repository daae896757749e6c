/*
 * Wraps a Google Ad Manager AdView as a cached banner for the mediation layer. The view is built
 * lazily with a size derived from the screen and banner options. load attaches a listener that
 * completes the fetch future and posts the request to the UI executor. show then pushes a wrapped
 * view to the AdDisplay streams. Click and billable-impression callbacks feed the same AdDisplay;
 * the other callbacks only log, and a show error also destroys the view.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.os.Build;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.concurrent.ExecutorService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class GamCachedBannerAd extends BaseGoogleCachedAd {
    public final Activity activity;
    public final InternalBannerOptions bannerOptions;
    public final AdDisplay adDisplay;
    public final ScreenMetrics screenUtils;
    public final ExecutorService uiExecutor;
    public final Lazy adView;

    public GamCachedBannerAd(
        String networkInstanceId,
        Activity activity,
        InternalBannerOptions bannerOptions,
        ScreenMetrics screenUtils,
        ExecutorService uiExecutor,
        AdDisplay adDisplay
    ) {
        Intrinsics.checkNotNullParameter(networkInstanceId, "networkInstanceId");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(uiExecutor, "uiExecutor");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.activity = activity;
        this.bannerOptions = bannerOptions;
        this.screenUtils = screenUtils;
        this.uiExecutor = uiExecutor;
        this.adDisplay = adDisplay;
        // The banner view is only created on first access
        this.adView = LazyKt.lazy(() -> {
            AdView view = new AdView(this.activity);
            view.setAdSize(AdUtils.getBannerAdSize(this.activity, this.screenUtils, this.bannerOptions));
            view.setAdUnitId(networkInstanceId);
            // A colour of 0 makes the banner background fully transparent.
            view.setBackgroundColor(0);
            // Guarded because setLayoutDirection exists only from API level 17.
            if (Build.VERSION.SDK_INT >= 17) {
                view.setLayoutDirection(2);
            }
            return view;
        });
    }

    @Override
    public boolean isAvailable() {
        // Reports availability unconditionally, whether or not a load has finished.
        return true;
    }

    public void load(AdManagerAdRequest.Builder adRequestBuilder, SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(adRequestBuilder, "adRequestBuilder");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Logger.debug("GAMCachedBannerAd - load() called");
        ((AdView) this.adView.getValue()).setAdListener(new GamCachedBannerListener(this, fetchResult));
        // Only the loadAd call is handed to the UI executor.
        this.uiExecutor.execute(() -> loadAdRequest(this, adRequestBuilder));
    }

    /**
     * A static helper that takes the ad explicitly, so the executor lambda does not reach into
     * instance state itself.
     */
    public static final void loadAdRequest(GamCachedBannerAd ad, AdManagerAdRequest.Builder adRequestBuilder) {
        Intrinsics.checkNotNullParameter(ad, "this$0");
        Intrinsics.checkNotNullParameter(adRequestBuilder, "$adRequestBuilder");
        ((AdView) ad.adView.getValue()).loadAd(adRequestBuilder.build());
    }

    @Override
    public AdDisplay show() {
        Logger.debug("GAMCachedBannerAd - onShow() called");
        // Reuses the same lazily created view that load filled, wrapped for the display layer.
        DisplayResult result = new DisplayResult(new AdViewBannerWrapper((AdView) this.adView.getValue()));
        this.adDisplay.displayEventStream.sendEvent(result);
        // Returns the shared AdDisplay so the caller can listen for the events sent on it.
        return this.adDisplay;
    }

    @Override
    public void onLoad(Object ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Logger.debug("GAMCachedBannerAd - onLoad() triggered");
    }

    @Override
    public void onFetchError(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "error");
        Logger.debug("GAMCachedBannerAd - onFetchError() triggered - " + adError.getCode() + " - " + adError.getMessage()
                + ".");
    }

    @Override
    public void onClick() {
        Logger.debug("GAMCachedBannerAd - onClick() triggered");
        // Each click is forwarded as a TRUE event on the click stream.
        this.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public void onImpression() {
        Logger.debug("GAMCachedBannerAd - onImpression() triggered");
    }

    @Override
    public void onBillableImpression() {
        // Only billable impressions mark the display; the plain impression callback above just
        // logs.
        this.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public void onShowError(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "error");
        Logger.debug("GAMCachedBannerAd - onShowError() triggered - " + adError.getCode() + " - " + adError.getMessage()
                + ".");
        ((AdView) this.adView.getValue()).destroy();
    }

    @Override
    public void onClose() {
        Logger.debug("GAMCachedBannerAd - onClose() triggered");
    }
}
