/*
 * Completes a pending metadata request for an Applovin rewarded ad: whichever of onError or
 * onSuccess the MetadataStore calls sets the display's reportAdMetadataListener future to a failed
 * or successful Result, so whoever waits on that future gets either the report or the
 * MissingMetadataException.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ResultUtils;

import kotlin.Result;

public final class ApplovinMetadataCallback implements MetadataStore.MetadataCallback {

    public final ApplovinRewardedCachedAd rewardedAd;

    public ApplovinMetadataCallback(ApplovinRewardedCachedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public final void onError(MissingMetadataException error) {
        // The error is only logged at debug level here; the caller learns of it through the failed
        // Result set below.
        Logger.debug("ApplovinRewardedCachedAd - " + error);
        // The future belongs to the ad's display, not to this callback, so the outcome reaches
        // everyone waiting on that display.
        SettableFuture<Result<MetadataReport>> settableFuture = this.rewardedAd.adDisplay.reportAdMetadataListener;
        Result<MetadataReport> failure = ResultUtils.failure(error);
        settableFuture.set(failure);
    }

    @Override
    public final void onSuccess(MetadataReport adMetadata) {
        SettableFuture<Result<MetadataReport>> settableFuture = this.rewardedAd.adDisplay.reportAdMetadataListener;
        settableFuture.set(ResultUtils.success(adMetadata));
    }
}
