package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Logger;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.o;

public final class MintegralMetadataCallback implements MetadataStore.MetadataCallback {
    public final AdConfig2 ad;

    public MintegralMetadataCallback(AdConfig2 cachedAd) {
        this.ad = cachedAd;
    }

    /**
     * Completes the shared metadata future with a failed result so waiters see the error instead
     * of blocking.
     */
    @Override
    public final void onError(MissingMetadataException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Logger.debug("MintegralCachedRewardedAd - " + error);
        SettableFuture<o<MetadataReport>> settableFuture = this.ad.metadataDelegate.reportAdMetadataListener;
        o.a companion = o.c;
        Object failure = ResultKt.createFailure(error);
        o.b(failure);
        settableFuture.set(o.a(failure));
    }

    /**
     * Completes the same future with a successful result; whichever of the two callbacks runs
     * first sets it.
     */
    @Override
    public final void onSuccess(MetadataReport adMetadata) {
        Intrinsics.checkNotNullParameter(adMetadata, "adMetadata");
        SettableFuture<o<MetadataReport>> settableFuture = this.ad.metadataDelegate.reportAdMetadataListener;
        o.a companion = o.c;
        o.b(adMetadata);
        settableFuture.set(o.a(adMetadata));
    }
}
