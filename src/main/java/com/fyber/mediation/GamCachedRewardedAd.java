/*
 * Holds one Google Ad Manager rewarded ad after it loads and turns its full-screen callbacks into
 * events on a shared AdDisplay. The load path stores the ad through onLoad or clears it through
 * onFetchError, and isAvailable only checks that field, so show proceeds only after a successful
 * load. show looks up the foreground activity and posts the actual show to the UI executor. The
 * impression, billable impression, click, close and show-error callbacks then feed the AdDisplay's
 * streams and futures. When ad transparency is enabled for rewarded ads, an activity lifecycle
 * listener is registered before showing and removed again on a show error.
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
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.concurrent.ExecutorService;

import kotlin.Result;
import kotlin.Unit;

public final class GamCachedRewardedAd extends BaseGoogleCachedAd<RewardedAd> {
    public final ActivityProvider activityProvider;
    public final AdDisplay adDisplay;
    public final GAMAdapter adapter;
    public final Context context;
    public final MetadataProvider metadataProvider;
    public final String networkInstanceId;
    /**
     * Null until onLoad, and null again after a fetch or show error; availability is derived from
     * this field alone.
     */
    public RewardedAd rewardedAd;
    /**
     * Registered with the activity provider only when ad transparency is enabled for rewarded ads,
     * and removed in onShowError.
     */
    public final OneShotActivityListener rewardedAdInterceptor;
    /**
     * Executor that show() posts the display step to; showOnActivity runs there.
     */
    public final ExecutorService uiExecutor;

    public GamCachedRewardedAd(String networkInstanceId, Context context, ActivityProvider activityProvider, ExecutorService uiExecutor, OneShotActivityListener rewardedAdActivityInterceptor, GAMAdapter adapter, GamMetadataInterceptor metadataProvider, AdDisplay adDisplay) {
        this.networkInstanceId = networkInstanceId;
        this.context = context;
        this.activityProvider = activityProvider;
        this.uiExecutor = uiExecutor;
        this.rewardedAdInterceptor = rewardedAdActivityInterceptor;
        this.adapter = adapter;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    // Runs on the UI executor: shows the loaded ad on the given activity.
    public static final void showOnActivity(GamCachedRewardedAd gamCachedRewardedAd, Activity activity) {
        // The field is read again here because it may have changed between show() and this task
        // running. A null ad only logs an error and sends no display event.
        RewardedAd it = gamCachedRewardedAd.rewardedAd;
        if (it != null) {
            // The interceptor is attached before show, so it is already registered when the
            // full-screen content starts.
            if (gamCachedRewardedAd.adapter.isAdTransparencyEnabledFor(Constants.AdType.REWARDED)) {
                gamCachedRewardedAd.activityProvider.addLifecycleListener(gamCachedRewardedAd.rewardedAdInterceptor);
            }
            // One RewardedVideoCallback serves as both the full-screen content callback and the
            // earned-reward listener passed to show.
            RewardedVideoCallback interactionListener = new RewardedVideoCallback(gamCachedRewardedAd);
            it.setFullScreenContentCallback(interactionListener);
            it.show(activity, interactionListener);
        } else {
            Logger.error("GAMCachedRewardedAd - Rewarded ad was not loaded");
        }
    }

    @Override
    public final void onBillableImpression() {
        // Separate from onImpression: this completes the billable-impression future rather than
        // sending to the display stream.
        this.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public final void onFetchError(AdError adError) {
        Logger.debug("GAMCachedRewardedAd - onFetchError() triggered - " + adError.getCode() + " - " + adError.getMessage() + '.');
        this.rewardedAd = null;
    }

    @Override
    public final void onLoad(RewardedAd rewardedAd2) {
        Logger.debug("GAMCachedRewardedAd - onLoad() triggered");
        this.rewardedAd = rewardedAd2;
    }

    @Override
    public final void onClose() {
        Logger.debug("GAMCachedRewardedAd - onClose() triggered");
        // If no reward was reported before close, the reward future is set to false so it is done
        // before close is signalled.
        if (!this.adDisplay.rewardListener.isDone()) {
            this.adDisplay.rewardListener.set(Boolean.FALSE);
        }
        this.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void onImpression() {
        Logger.debug("GAMCachedRewardedAd - onImpression() triggered");
        this.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        // Metadata is requested per network instance id. Either outcome completes
        // reportAdMetadataListener, with a success Result or a failure Result.
        this.metadataProvider.getMetadataForInstance(Constants.AdType.REWARDED, this.networkInstanceId, new MetadataStore.MetadataCallback() {
            @Override
            public final void onSuccess(MetadataReport adMetadata) {
                SettableFuture<Result<MetadataReport>> settableFuture = GamCachedRewardedAd.this.adDisplay.reportAdMetadataListener;
                Result<MetadataReport> result = ResultUtils.success(adMetadata);
                settableFuture.set(result);
            }

            @Override
            public final void onError(MissingMetadataException missingMetadataException) {
                Logger.debug("GAMCachedRewardedAd - " + missingMetadataException);
                SettableFuture<Result<MetadataReport>> settableFuture = GamCachedRewardedAd.this.adDisplay.reportAdMetadataListener;
                Result<MetadataReport> result = ResultUtils.failure(missingMetadataException);
                settableFuture.set(result);
            }
        });
    }

    @Override
    public final void onClick() {
        Logger.debug("GAMCachedRewardedAd - onClick() triggered");
        this.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onShowError(AdError adError) {
        Logger.debug("GAMCachedRewardedAd - onShowError() triggered - " + adError.getCode() + " - " + adError.getMessage() + '.');
        // Clearing the ad makes isAvailable false, so a later show() reports NOT_READY until a new
        // load succeeds.
        this.rewardedAd = null;
        // The interceptor is removed here because this ad will not be shown.
        this.activityProvider.removeLifecycleListener((Application.ActivityLifecycleCallbacks) this.rewardedAdInterceptor);
        DisplayResult result = new DisplayResult(AdUtils.toDisplayError(adError));
        this.adDisplay.displayEventStream.sendEvent(result);
    }

    @Override
    public final boolean isAvailable() {
        return this.rewardedAd != null;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("GAMCachedRewardedAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        // unit stays null when there is no foreground activity, and that selects the
        // INTERNAL_ERROR event below.
        Unit unit = null;
        if (isAvailable()) {
            Activity foregroundActivity = this.activityProvider.getForegroundActivity();
            if (foregroundActivity != null) {
                // Only the activity lookup happens on this thread. The show itself runs later on
                // the UI executor, and its failures arrive through onShowError.
                this.uiExecutor.execute(() -> showOnActivity(this, foregroundActivity));
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "There's no activity to start showing the ad", RequestFailure.INTERNAL)));
            }
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        // The same AdDisplay is returned in every case, so callers observe success or failure
        // through its streams.
        return adDisplay;
    }
}
