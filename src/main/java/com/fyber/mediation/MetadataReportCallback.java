/*
 * Completes an interstitial ad's metadata future from the outcome of a metadata lookup. A success
 * wraps the report in a successful Result, and an error wraps the MissingMetadataException in a
 * failed one. The ironSource interstitial listener creates one of these on each open callback for
 * an active ad.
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

public final class MetadataReportCallback implements MetadataStore.MetadataCallback {

    /**
     * The ad whose adDisplay.reportAdMetadataListener receives the result.
     */
    public final IronSourceCachedInterstitialAd cachedAd;

    public MetadataReportCallback(IronSourceCachedInterstitialAd ironSourceCachedAd) {
        this.cachedAd = ironSourceCachedAd;
    }

    @Override
    public final void onError(MissingMetadataException missingMetadataException) {
        Intrinsics.checkNotNullParameter(missingMetadataException, "error");
        Logger.debug("IronSourceAdapter - " + missingMetadataException);
        SettableFuture<Result<MetadataReport>> settableFuture = this.cachedAd.adDisplay.reportAdMetadataListener;
        Result.Companion companion = Result.Companion;
        // The exception is stored in the future rather than thrown, so whoever waits on it
        // receives a failed Result that holds the exception.
        Result<MetadataReport> a2 = ResultUtils.failure(missingMetadataException);
        settableFuture.set(a2);
    }

    @Override
    public final void onSuccess(MetadataReport metadataReport) {
        Intrinsics.checkNotNullParameter(metadataReport, "adMetadata");
        SettableFuture<Result<MetadataReport>> settableFuture = this.cachedAd.adDisplay.reportAdMetadataListener;
        Result.Companion companion = Result.Companion;
        // Both callbacks complete the same future; here it carries the report as a successful
        // Result.
        settableFuture.set(ResultUtils.success(metadataReport));
    }
}
