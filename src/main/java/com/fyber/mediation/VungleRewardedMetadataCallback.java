/*
 * Metadata callback bound to one cached rewarded video ad. It completes that ad display's
 * reportAdMetadataListener with the ad-transparency lookup's outcome.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ResultUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;

public final class VungleRewardedMetadataCallback implements MetadataStore.MetadataCallback {
    public final VungleCachedRewardedVideoAd cachedAd;

    public VungleRewardedMetadataCallback(VungleCachedRewardedVideoAd cachedAd) {
        this.cachedAd = cachedAd;
    }

    @Override
    public final void onError(MissingMetadataException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Logger.debug("VungleCachedRewardedVideoAd - " + error);
        // The error is logged and then delivered as a failure result rather than thrown, so
        // waiters are released on this path too.
        cachedAd.adDisplay.reportAdMetadataListener.set(ResultUtils.failure(error));
    }

    @Override
    public final void onSuccess(MetadataReport adMetadata) {
        Intrinsics.checkNotNullParameter(adMetadata, "adMetadata");
        // The report is wrapped as a success result, so the listener receives the metadata itself.
        cachedAd.adDisplay.reportAdMetadataListener.set(ResultUtils.success(adMetadata));
    }
}
