/*
 * Holds a Chartboost rewarded ad for one location and turns its callbacks into events and futures
 * on a shared AdDisplay. Availability needs the rewardedAd field to be set and cached; otherwise
 * show sends NOT_READY instead of showing. An impression sends SUCCESS and then asks the metadata
 * provider for this location's report, which completes the display's metadata future. Completion
 * settles the reward as earned. Close settles it as not earned only if it is still open, then
 * completes the close future.
 */
package com.fyber.mediation;

import com.chartboost.sdk.ads.Rewarded;
import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.adtransparency.interceptors.chartboost.ChartboostInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ResultUtils;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

public final class ChartboostRewardedCachedAd implements CachedAdInterface<Rewarded, FetchFailureHolder, DisplayErrorHolder> {
    /**
     * Assigned from outside this class; it stays null until then, and isAvailable treats null as
     * not available.
     */
    public Rewarded rewardedAd;
    public final String location;
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public ChartboostRewardedCachedAd(String location, ChartboostInterceptor metadataProvider, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.location = location;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
        // Each instance starts with its own unset future for the fetch outcome.
        SettableFuture<DisplayableFetchResult> future = SettableFuture.create();
        Intrinsics.checkNotNullExpressionValue(future, "create()");
        this.fetchResult = future;
    }

    public final void onClick() {
        Logger.debug("ChartboostRewardedCachedAd - onClick() called");
        this.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    public final void onClose() {
        Logger.debug("ChartboostRewardedCachedAd - onClose() called");
        // The check keeps a reward already set to true by onCompletion from being followed by
        // false when the ad closes.
        if (!this.adDisplay.rewardListener.isDone()) {
            this.adDisplay.rewardListener.set(Boolean.FALSE);
        }
        // Completed after the reward, so the reward future is always settled by the time the close
        // is signalled.
        this.adDisplay.closeListener.set(Boolean.TRUE);
    }

    public final void onImpression() {
        Logger.debug("ChartboostRewardedCachedAd - onImpression() called");
        // Success is sent before the metadata lookup starts, so display listeners do not wait on
        // metadata.
        this.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        // The callback may run later; it only completes reportAdMetadataListener, with a failed
        // Result on error or a successful Result wrapping the report.
        this.metadataProvider.getMetadataForInstance(Constants.AdType.REWARDED, this.location, new MetadataStore.MetadataCallback() {
            @Override
            public final void onError(MissingMetadataException error) {
                Intrinsics.checkNotNullParameter(error, "error");
                Logger.debug("ChartboostRewardedCachedAd - " + error);
                SettableFuture<Result<MetadataReport>> reportAdMetadataListener = ChartboostRewardedCachedAd.this.adDisplay.reportAdMetadataListener;
                Result.Companion companion = Result.Companion;
                Result<MetadataReport> failure = ResultUtils.failure(error);
                reportAdMetadataListener.set(failure);
            }

            @Override
            public final void onSuccess(MetadataReport adMetadata) {
                Intrinsics.checkNotNullParameter(adMetadata, "adMetadata");
                SettableFuture<Result<MetadataReport>> reportAdMetadataListener = ChartboostRewardedCachedAd.this.adDisplay.reportAdMetadataListener;
                Result.Companion companion = Result.Companion;
                reportAdMetadataListener.set(ResultUtils.success(adMetadata));
            }
        });
    }

    public final void onCompletion() {
        Logger.debug("ChartboostRewardedCachedAd - onCompletion() called");
        // Set without a check; a later onClose then finds the reward done and leaves it true.
        this.adDisplay.rewardListener.set(Boolean.TRUE);
    }

    @Override
    public final boolean isAvailable() {
        Rewarded rewardedAd = this.rewardedAd;
        // False when no ad has been assigned yet or when Chartboost reports nothing cached.
        if (rewardedAd != null && rewardedAd.isCached()) {
            return true;
        }
        return false;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("ChartboostRewardedCachedAd - show() called");
        if (isAvailable()) {
            Rewarded rewardedAd = this.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.show();
            } else {
                Logger.error("ChartboostInterstitialCachedAd - Rewarded was not loaded");
                this.adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            }
        } else {
            Logger.error("ChartboostInterstitialCachedAd - Rewarded was not loaded");
            this.adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        return this.adDisplay;
    }
}
