/*
 * Wraps one AdMob rewarded ad for a network instance and turns AdMob's load, show and full-screen
 * events into the events and futures of a single AdDisplay. The loaded ad lives in rewardedAd:
 * onLoad sets it, onFetchError and onShowError clear it, and isAvailable just tests it for null.
 * show() checks availability and a foreground activity, then hands the actual showing to
 * showOnActivity on the UI executor. There an AdMobRewardCallback is attached, which forwards
 * clicks, impressions, rewards, errors and closing back into this object's callbacks. onImpression
 * also asks the metadata provider for ad metadata and completes the report future with the
 * outcome.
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
import com.fyber.fairbid.adtransparency.interceptors.admob.AdMobInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ResultUtils;
import com.fyber.fairbid.sdk.mediation.adapter.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.concurrent.ExecutorService;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AdMobCachedRewardedAd extends BaseGoogleCachedAd {

    public final String networkInstanceId;
    public final Context context;
    public final ActivityProvider activityProvider;
    public final ExecutorService uiExecutor;
    /**
     * Registered with the activity provider only when ad transparency is enabled, and removed
     * again on a show error.
     */
    public final OneShotActivityListener rewardedAdActivityInterceptor;
    public final AdMobAdapter adapter;
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;
    /**
     * Null until onLoad, and reset to null by a fetch or show error; it is the only state
     * isAvailable reads.
     */
    public RewardedAd rewardedAd;

    public AdMobCachedRewardedAd(String networkInstanceId, Context context, ActivityProvider activityProvider, ExecutorService uiExecutor, OneShotActivityListener rewardedAdActivityInterceptor, AdMobAdapter adapter, AdMobInterceptor metadataProvider, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(networkInstanceId, "networkInstanceId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(uiExecutor, "uiExecutor");
        Intrinsics.checkNotNullParameter(rewardedAdActivityInterceptor, "rewardedAdActivityInterceptor");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.networkInstanceId = networkInstanceId;
        this.context = context;
        this.activityProvider = activityProvider;
        this.uiExecutor = uiExecutor;
        this.rewardedAdActivityInterceptor = rewardedAdActivityInterceptor;
        this.adapter = adapter;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    @Override
    public final void onFetchError(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "error");
        Logger.debug("AdMobCachedRewardedAd - onFetchError() triggered - " + adError.getCode() + " - " + ((Object) adError.getMessage()) + '.');
        // Clearing the ad makes isAvailable false, so a later show() reports NOT_READY instead of
        // showing a stale ad.
        this.rewardedAd = null;
    }

    @Override
    public final boolean isAvailable() {
        return this.rewardedAd != null;
    }

    /**
     * Returns the same adDisplay at once; the outcome arrives later as an event on its display
     * stream, either from the callbacks after showOnActivity runs or from one of the error
     * branches here.
     */
    @Override
    public final AdDisplay show() {
        Logger.debug("AdMobCachedRewardedAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        if (isAvailable()) {
            final Activity foregroundActivity = this.activityProvider.getForegroundActivity();
            if (foregroundActivity != null) {
                // Showing is posted to the UI executor, so show() returns before AdMob has started
                // the ad.
                this.uiExecutor.execute(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        AdMobCachedRewardedAd.showOnActivity(AdMobCachedRewardedAd.this, foregroundActivity);
                    }
                });
            }
            // No foreground activity: the ad stays loaded, but this show attempt ends with an
            // INTERNAL_ERROR result.
            if (foregroundActivity == null) {
                EventStream<DisplayResult> eventStream = adDisplay.displayEventStream;
                DisplayResult.Error error = new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "There's no activity to start showing the ad", RequestFailure.INTERNAL);
                DisplayResult.Companion.getClass();
                eventStream.sendEvent(new DisplayResult(error));
            }
        } else {
            // Nothing loaded, for example after onFetchError, so the display stream gets
            // NOT_READY.
            EventStream<DisplayResult> eventStream2 = adDisplay.displayEventStream;
            DisplayResult.Companion.getClass();
            eventStream2.sendEvent(DisplayResult.NOT_READY);
        }
        return adDisplay;
    }

    @Override
    public final void onBillableImpression() {
        // Driven by AdMob's impression callback, separate from onImpression, which fires when the
        // full-screen content is shown.
        this.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    /**
     * Runs on the UI executor and reads rewardedAd again, since an error callback may have cleared
     * it after show() passed its isAvailable check; in that case it only logs an error.
     */
    public static final void showOnActivity(AdMobCachedRewardedAd cachedAd, Activity activity) {
        Unit unit;
        RewardedAd rewardedAd = cachedAd.rewardedAd;
        if (rewardedAd == null) {
            unit = null;
        } else {
            // The interceptor is added only when ad transparency is enabled for rewarded ads;
            // onShowError removes it, and a OneShotActivityListener also removes itself after
            // handling a matching activity.
            if (cachedAd.adapter.isAdTransparencyEnabledFor(Constants.AdType.REWARDED)) {
                cachedAd.activityProvider.addLifecycleListener(cachedAd.rewardedAdActivityInterceptor);
            }
            // One callback object serves as both the full-screen content callback and the reward
            // listener, so every event of this show reaches the same cachedAd.
            AdMobRewardCallback adMobRewardCallback = new AdMobRewardCallback(cachedAd);
            rewardedAd.setFullScreenContentCallback(adMobRewardCallback);
            rewardedAd.show(activity, adMobRewardCallback);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            Logger.error("AdMobCachedRewardedAd - Rewarded ad was not loaded");
        }
    }

    @Override
    public final void onLoad(Object obj) {
        // An argument that is not a RewardedAd fails the cast with a ClassCastException before
        // anything is stored.
        Intrinsics.checkNotNullParameter((RewardedAd) obj, "ad");
        Logger.debug("AdMobCachedRewardedAd - onLoad() triggered");
        this.rewardedAd = (RewardedAd) obj;
    }

    @Override
    public final void onClick() {
        Logger.debug("AdMobCachedRewardedAd - onClick() triggered");
        this.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onShowError(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "error");
        Logger.debug("AdMobCachedRewardedAd - onShowError() triggered - " + adError.getCode() + " - " + adError.getMessage() + ".");
        this.rewardedAd = null;
        // The show failed, so the interceptor is unregistered whether or not it was added, and the
        // AdMob error is then mapped into a display error.
        this.activityProvider.removeLifecycleListener((Application.ActivityLifecycleCallbacks) this.rewardedAdActivityInterceptor);
        this.adDisplay.displayEventStream.sendEvent(new DisplayResult(AdUtils.toDisplayError(adError)));
    }

    @Override
    public final void onClose() {
        Logger.debug("AdMobCachedRewardedAd - onClose() triggered");
        // A reward already set to true by onUserEarnedReward is kept; otherwise closing without a
        // reward resolves it to false. Close is signalled only after that, so closeListener
        // observers always see a settled reward.
        if (!this.adDisplay.rewardListener.isDone()) {
            this.adDisplay.rewardListener.set(Boolean.FALSE);
        }
        this.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void onImpression() {
        Logger.debug("AdMobCachedRewardedAd - onImpression() triggered");
        // Display success is sent before the metadata lookup starts, so the lookup's outcome
        // cannot hold back the display result.
        this.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        this.metadataProvider.getMetadataForInstance(Constants.AdType.REWARDED, this.networkInstanceId, new MetadataStore.MetadataCallback() {
            @Override // com.fyber.fairbid.adtransparency.interceptors.MetadataStore.MetadataCallback
            public final void onError(MissingMetadataException error) {
                Intrinsics.checkNotNullParameter(error, "error");
                Logger.debug("AdMobCachedRewardedAd - " + error);
                SettableFuture<Result<MetadataReport>> settableFuture = AdMobCachedRewardedAd.this.adDisplay.reportAdMetadataListener;
                Result.Companion companion = Result.Companion;
                Result<MetadataReport> failure = ResultUtils.failure(error);
                settableFuture.set(failure);
            }

            @Override // com.fyber.fairbid.adtransparency.interceptors.MetadataStore.MetadataCallback
            public final void onSuccess(MetadataReport adMetadata) {
                Intrinsics.checkNotNullParameter(adMetadata, "adMetadata");
                SettableFuture<Result<MetadataReport>> settableFuture = AdMobCachedRewardedAd.this.adDisplay.reportAdMetadataListener;
                Result.Companion companion = Result.Companion;
                settableFuture.set(ResultUtils.success(adMetadata));
            }
        });
    }
}
