package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Logger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.o;
import kotlin.p;

/**
 * Completes the cached ad's metadata future with either a report or the lookup failure, so waiters
 * always get an outcome.
 */
public final class MetadataReportCallback implements MetadataStore.MetadataCallback {

    public final IronSourceCachedAd cachedAd;

    public MetadataReportCallback(IronSourceCachedAd ironSourceCachedAd) {
        this.cachedAd = ironSourceCachedAd;
    }

    @Override
    public final void onError(MissingMetadataException missingMetadataException) {
        Intrinsics.checkNotNullParameter(missingMetadataException, "error");
        Logger.debug("IronSourceAdapter - " + missingMetadataException);
        SettableFuture<o<MetadataReport>> settableFuture = this.cachedAd.adDisplay.reportAdMetadataListener;
        o.a companion = o.c;
        // Wraps the exception as a failed Kotlin Result, so the future completes normally and
        // callers must unwrap to see the error.
        Object a2 = p.a(missingMetadataException);
        o.b(a2);
        settableFuture.set(o.a(a2));
    }

    @Override
    public final void onSuccess(MetadataReport metadataReport) {
        Intrinsics.checkNotNullParameter(metadataReport, "adMetadata");
        SettableFuture<o<MetadataReport>> settableFuture = this.cachedAd.adDisplay.reportAdMetadataListener;
        o.a companion = o.c;
        // Wraps the report as a successful Result.
        o.b(metadataReport);
        settableFuture.set(o.a(metadataReport));
    }
}
