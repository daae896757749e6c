package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the future completed by a fetch; the double argument is accepted but not stored.
 */
public abstract class BaseFetchAdapter {
    public final SettableFuture<DisplayableFetchResult> fetchFuture;

    public BaseFetchAdapter(double d, SettableFuture<DisplayableFetchResult> fetchFuture) {
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        this.fetchFuture = fetchFuture;
    }
}
