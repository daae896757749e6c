package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * An ad fetched for a bid at its price; the future completes with it once it has loaded.
 */
public abstract class BaseFetchAdapter implements CachedAd {
    public final double price;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;

    public BaseFetchAdapter(double d, SettableFuture<DisplayableFetchResult> fetchFuture) {
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        this.price = d;
        this.fetchFuture = fetchFuture;
    }
}
