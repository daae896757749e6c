/*
 * Forwards the outcome of a metadata lookup for an interstitial ad into its display's
 * report-metadata future. On success, the future is completed with a success result holding the
 * report. On error, the exception is logged and the future is completed with a failure result
 * holding it, so whoever waits on the future sees either outcome.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ResultUtils;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

public final class MintegralInterstitialMetadataCallback implements MetadataStore.MetadataCallback {

    public final MintegralCachedInterstitialAd ad;

    public MintegralInterstitialMetadataCallback(MintegralCachedInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onSuccess(MetadataReport adMetadata) {
        Intrinsics.checkNotNullParameter(adMetadata, "adMetadata");
        SettableFuture<Result<MetadataReport>> settableFuture = ad.adDisplay.reportAdMetadataListener;
        Result.Companion companion = Result.Companion;
        // The report is wrapped because the future holds a Result, which lets success and failure
        // travel through the same future.
        Result<MetadataReport> value = ResultUtils.success(adMetadata);
        settableFuture.set(value);
    }

    @Override
    public void onError(MissingMetadataException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Logger.debug("MintegralCachedInterstitialAd - " + error);
        SettableFuture<Result<MetadataReport>> settableFuture = ad.adDisplay.reportAdMetadataListener;
        Result.Companion companion = Result.Companion;

        Result<MetadataReport> value = ResultUtils.failure(error);
        settableFuture.set(value);
    }
}
