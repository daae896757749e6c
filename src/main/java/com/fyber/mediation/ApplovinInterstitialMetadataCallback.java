/*
 * Metadata callback bound to one cached interstitial ad. It turns the ad-transparency lookup's
 * outcome into a success or failure result set on that ad display's reportAdMetadataListener.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ResultUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;

public final class ApplovinInterstitialMetadataCallback implements MetadataStore.MetadataCallback {
    public final ApplovinInterstitialCachedAd cachedAd;

    public ApplovinInterstitialMetadataCallback(ApplovinInterstitialCachedAd applovinInterstitialCachedAd) {
        this.cachedAd = applovinInterstitialCachedAd;
    }

    @Override
    public final void onSuccess(MetadataReport metadataReport) {
        Intrinsics.checkNotNullParameter(metadataReport, "adMetadata");
        // The report is wrapped as a success result, so whoever waits on the listener receives the
        // metadata itself.
        this.cachedAd.adDisplay.reportAdMetadataListener.set(ResultUtils.success(metadataReport));
    }

    @Override
    public final void onError(MissingMetadataException missingMetadataException) {
        // The error is logged and then delivered as a failure result rather than thrown, so the
        // listener is completed on both paths.
        Intrinsics.checkNotNullParameter(missingMetadataException, "error");
        Logger.debug("ApplovinInterstitialCachedAd - " + missingMetadataException);
        this.cachedAd.adDisplay.reportAdMetadataListener.set(ResultUtils.failure(missingMetadataException));
    }
}
