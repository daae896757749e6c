/*
 * Completes the Mintegral rewarded ad's metadata-report future when a metadata lookup ends. On
 * failure it logs the error and sets the future to a failed Result. On success it sets the future
 * to a successful Result carrying the report. Both paths write to the same
 * reportAdMetadataListener on the ad's adDisplay, so whoever waits on that future gets exactly the
 * lookup's outcome.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ResultUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;

public final class MintegralMetadataCallback implements MetadataStore.MetadataCallback {
    public final MintegralCachedRewardedAd ad;

    public MintegralMetadataCallback(MintegralCachedRewardedAd cachedAd) {
        this.ad = cachedAd;
    }

    @Override
    public final void onError(MissingMetadataException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // The class-name prefix lets this log line be told apart from the Vungle callback's
        // identical message.
        Logger.debug("MintegralCachedRewardedAd - " + error);
        SettableFuture<Result<MetadataReport>> settableFuture = this.ad.adDisplay.reportAdMetadataListener;
        Result.Companion companion = Result.Companion;
        // The missing-metadata exception itself becomes the failure cause, so waiters can inspect
        // it.
        Result<MetadataReport> failure = ResultUtils.failure(error);
        settableFuture.set(failure);
    }

    @Override
    public final void onSuccess(MetadataReport adMetadata) {
        Intrinsics.checkNotNullParameter(adMetadata, "adMetadata");
        SettableFuture<Result<MetadataReport>> settableFuture = this.ad.adDisplay.reportAdMetadataListener;
        Result.Companion companion = Result.Companion;
        // The report is passed through unchanged inside a successful Result.
        settableFuture.set(ResultUtils.success(adMetadata));
    }
}
