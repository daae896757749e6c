/*
 * Holds a Google Ad Manager interstitial and relays its lifecycle to a shared AdDisplay. onLoad
 * stores the ad, fetch and show errors clear it, and availability is just whether it is set. show
 * takes the foreground activity and queues displayAd on the UI executor. If ad transparency is on
 * for interstitials, displayAd first registers the one-shot activity listener, then attaches a
 * full-screen callback and shows the ad. Impressions, billable impressions, clicks, closes and
 * show errors become display events. An impression also starts a metadata lookup whose outcome
 * completes the display's metadata future.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ResultUtils;
import com.fyber.fairbid.sdk.mediation.adapter.gam.GAMAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.concurrent.ExecutorService;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class GamCachedInterstitialAd extends BaseGoogleCachedAd {
    public final String networkInstanceId;
    public final Context context;
    public final ActivityProvider activityProvider;
    public final ExecutorService uiExecutor;
    /**
     * Lifecycle listener that displayAd adds to the activity provider only when transparency is
     * enabled; onShowError removes it.
     */
    public final OneShotActivityListener interstitialAdActivityInterceptor;
    public final GAMAdapter adapter;
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;
    /**
     * Null until onLoad, and null again after a fetch or show error; both isAvailable and
     * displayAd check it.
     */
    public AdManagerInterstitialAd interstitialAd;

    /**
     * Completes the display's metadata future for the lookup started in onImpression. An error
     * becomes a failed Result; a report becomes a successful one.
     */
    public static final class ImpressionMetadataCallback implements MetadataStore.MetadataCallback {
        public final GamCachedInterstitialAd cachedAd;

        public ImpressionMetadataCallback(GamCachedInterstitialAd gamCachedInterstitialAd) {
            this.cachedAd = gamCachedInterstitialAd;
        }

        @Override
        public final void onError(MissingMetadataException missingMetadataException) {
            Intrinsics.checkNotNullParameter(missingMetadataException, "error");
            Logger.debug("GAMCachedInterstitialAd - " + missingMetadataException);
            SettableFuture<Result<MetadataReport>> settableFuture = this.cachedAd.adDisplay.reportAdMetadataListener;
            Result.Companion companion = Result.Companion;
            Result<MetadataReport> failure = ResultUtils.failure(missingMetadataException);
            settableFuture.set(failure);
        }

        @Override
        public final void onSuccess(MetadataReport metadataReport) {
            Intrinsics.checkNotNullParameter(metadataReport, "adMetadata");
            SettableFuture<Result<MetadataReport>> settableFuture = this.cachedAd.adDisplay.reportAdMetadataListener;
            Result.Companion companion = Result.Companion;
            settableFuture.set(ResultUtils.success(metadataReport));
        }
    }

    public GamCachedInterstitialAd(String networkInstanceId, Context context, ActivityProvider activityProvider, ExecutorService uiExecutor, OneShotActivityListener interstitialAdActivityInterceptor, GAMAdapter adapter, GamMetadataInterceptor metadataProvider, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(networkInstanceId, "networkInstanceId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(uiExecutor, "uiExecutor");
        Intrinsics.checkNotNullParameter(interstitialAdActivityInterceptor, "interstitialAdActivityInterceptor");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.networkInstanceId = networkInstanceId;
        this.context = context;
        this.activityProvider = activityProvider;
        this.uiExecutor = uiExecutor;
        this.interstitialAdActivityInterceptor = interstitialAdActivityInterceptor;
        this.adapter = adapter;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    // Runs on the UI executor and shows the loaded ad on the given activity.
    public static final void displayAd(GamCachedInterstitialAd this$0, Activity $activity) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($activity, "$activity");
        // Read again on the UI executor. If the field was cleared after show checked availability,
        // only an error is logged and no display event is sent.
        InterstitialAd interstitialAd = this$0.interstitialAd;
        Unit shown;
        if (interstitialAd != null) {
            if (this$0.adapter.isAdTransparencyEnabledFor(Constants.AdType.INTERSTITIAL)) {
                // Registered before show is called, so the listener is already in place when the
                // ad is shown.
                this$0.activityProvider.addLifecycleListener(this$0.interstitialAdActivityInterceptor);
            }
            interstitialAd.setFullScreenContentCallback(new AdMobFullScreenCallback(this$0));
            interstitialAd.show($activity);
            shown = Unit.INSTANCE;
        } else {
            shown = null;
        }
        // shown stays null only when no ad was set.
        if (shown == null) {
            Logger.error("GAMCachedInterstitialAd - Interstitial ad was not loaded");
        }
    }

    @Override
    public final void onFetchError(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "error");
        Logger.debug("GAMCachedInterstitialAd - onFetchError() triggered - " + adError.getCode() + " - " + adError.getMessage() + '.');
        // Clearing the ad makes isAvailable false after a failed fetch.
        this.interstitialAd = null;
    }

    @Override
    public final void onImpression() {
        Logger.debug("GAMCachedInterstitialAd - onImpression() triggered");
        this.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        // SUCCESS is sent first. The metadata for this instance id arrives later through a new
        // ImpressionMetadataCallback.
        this.metadataProvider.getMetadataForInstance(Constants.AdType.INTERSTITIAL, this.networkInstanceId, new ImpressionMetadataCallback(this));
    }

    @Override
    public final void onShowError(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "error");
        Logger.debug("GAMCachedInterstitialAd - onShowError() triggered - " + adError.getCode() + " - " + adError.getMessage() + '.');
        // Drops the ad and unregisters the interceptor that displayAd may have added. The Google
        // error is then converted into a failed display result.
        this.interstitialAd = null;
        this.activityProvider.removeLifecycleListener((Application.ActivityLifecycleCallbacks) this.interstitialAdActivityInterceptor);
        this.adDisplay.displayEventStream.sendEvent(new DisplayResult(AdUtils.toDisplayError(adError)));
    }

    @Override
    public final void onClick() {
        Logger.debug("GAMCachedInterstitialAd - onClick() triggered");
        this.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onClose() {
        Logger.debug("GAMCachedInterstitialAd - onClose() triggered");
        this.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void onBillableImpression() {
        this.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public final void onLoad(Object loadedAd) {
        // The cast throws ClassCastException for any other type, before the null check runs.
        AdManagerInterstitialAd adManagerInterstitialAd = (AdManagerInterstitialAd) loadedAd;
        Intrinsics.checkNotNullParameter(adManagerInterstitialAd, "ad");
        Logger.debug("GAMCachedInterstitialAd - onLoad() triggered");
        this.interstitialAd = adManagerInterstitialAd;
    }

    @Override
    public final boolean isAvailable() {
        return this.interstitialAd != null;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("GAMCachedInterstitialAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        if (isAvailable()) {
            // Looked up on the calling thread; displayAd later runs on the UI executor with this
            // same activity.
            Activity foregroundActivity = this.activityProvider.getForegroundActivity();
            Unit shown = null;
            if (foregroundActivity != null) {
                this.uiExecutor.execute(() -> displayAd(this, foregroundActivity));
                shown = Unit.INSTANCE;
            }
            if (shown == null) {
                // With no foreground activity nothing is queued, and an internal-error display
                // result is sent instead.
                adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "There's no activity to start showing the ad", RequestFailure.INTERNAL)));
            }
        } else {
            // No loaded ad, so the display reports NOT_READY.
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        // Every branch returns the same AdDisplay; callers follow the outcome through its streams
        // and futures.
        return adDisplay;
    }
}
