/*
 * Receives the result of an ad metadata lookup for a Unity Ads cached ad. It stores that result in
 * the owning ad's display report listener, as a success result or a failure result, so both
 * outcomes reach the same place.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ResultUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;

public final class AdMetadataCallback implements MetadataStore.MetadataCallback {

    public final UnityAdsCachedAd owner;

    public AdMetadataCallback(final UnityAdsCachedAd owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onError(final MissingMetadataException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Logger.debug(owner.getLogTag() + " - " + error);
        // A failure is logged with the owner's tag and is also stored, so anyone reading the
        // listener gets the exception as the result.
        owner.adDisplay.reportAdMetadataListener.set(ResultUtils.failure(error));
    }

    @Override
    public void onSuccess(final MetadataReport adMetadata) {
        Intrinsics.checkNotNullParameter(adMetadata, "adMetadata");
        owner.adDisplay.reportAdMetadataListener.set(ResultUtils.success(adMetadata));
    }
}
