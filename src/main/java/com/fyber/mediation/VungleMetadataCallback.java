/*
 * Completes the Vungle interstitial's metadata-report future when a metadata lookup ends. A
 * missing-metadata error is logged with a Vungle prefix and stored as a failed Result. A found
 * report is stored as a successful Result. Both outcomes go to the reportAdMetadataListener on the
 * cached ad's adDisplay, so code awaiting that future gets the lookup's outcome.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ResultUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;

public final class VungleMetadataCallback implements MetadataStore.MetadataCallback {
    public final VungleCachedInterstitialAd ad;

    public VungleMetadataCallback(VungleCachedInterstitialAd cachedAd) {
        this.ad = cachedAd;
    }

    @Override
    public final void onError(MissingMetadataException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Logger.debug("VungleCachedInterstitialAd - " + error);
        // The display is read from the cached ad on each callback, not captured when the callback
        // is built.
        AdDisplay adDisplay = this.ad.adDisplay;
        SettableFuture<Result<MetadataReport>> settableFuture = adDisplay.reportAdMetadataListener;
        Result.Companion companion = Result.Companion;
        // The exception becomes the Result's failure cause, so waiters can tell a missing report
        // from success.
        Result<MetadataReport> failure = ResultUtils.failure(error);
        settableFuture.set(failure);
    }

    @Override
    public final void onSuccess(MetadataReport adMetadata) {
        Intrinsics.checkNotNullParameter(adMetadata, "adMetadata");
        AdDisplay adDisplay = this.ad.adDisplay;
        SettableFuture<Result<MetadataReport>> settableFuture = adDisplay.reportAdMetadataListener;
        Result.Companion companion = Result.Companion;
        // On success the report goes into the future unchanged, wrapped in a successful Result.
        settableFuture.set(ResultUtils.success(adMetadata));
    }
}
