/*
 * Forwards the outcome of a metadata lookup to the IronSource rewarded ad's display object. Each
 * callback sets reportAdMetadataListener once with a result value: a failure carrying the
 * MissingMetadataException, which is also logged at debug level, or a success carrying the
 * MetadataReport.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ResultUtils;

import kotlin.Result;

public final class ReportMetadataCallback implements MetadataStore.MetadataCallback {

    public final IronSourceCachedRewardedAd cachedAd;

    public ReportMetadataCallback(IronSourceCachedRewardedAd cachedRewardedAd) {
        this.cachedAd = cachedRewardedAd;
    }

    @Override
    public final void onError(MissingMetadataException error) {
        Logger.debug("IronSourceAdapter - " + error);
        // The error is wrapped as a failure result rather than thrown, so whoever waits on the
        // listener receives it as a value.
        cachedAd.adDisplay.reportAdMetadataListener.set(ResultUtils.failure(error));
    }

    @Override
    public final void onSuccess(MetadataReport adMetadata) {
        cachedAd.adDisplay.reportAdMetadataListener.set(ResultUtils.success(adMetadata));
    }
}
