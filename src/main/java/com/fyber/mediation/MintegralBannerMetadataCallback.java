/*
 * Passes the outcome of a metadata lookup for a Mintegral banner on to that banner's display,
 * setting a success or failure result on its reportAdMetadataListener.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ResultUtils;

import kotlin.Result;

public final class MintegralBannerMetadataCallback implements MetadataStore.MetadataCallback {
    public final MintegralCachedBannerAd ad;

    public MintegralBannerMetadataCallback(MintegralCachedBannerAd mintegralCachedBannerAd) {
        this.ad = mintegralCachedBannerAd;
    }

    @Override
    public final void onSuccess(MetadataReport metadataReport) {
        this.ad.adDisplay.reportAdMetadataListener.set(ResultUtils.success(metadataReport));
    }

    @Override
    public final void onError(MissingMetadataException missingMetadataException) {
        // The missing-metadata error is logged at debug level, and the listener then gets a
        // failure result, so both paths hand the display an outcome.
        Logger.debug("MintegralCachedBannerAd - " + missingMetadataException);
        this.ad.adDisplay.reportAdMetadataListener.set(ResultUtils.failure(missingMetadataException));
    }
}
