/*
 * Pairs the start time of an ad fetch with a future for its FetchResult and a flag for whether the
 * result came from cache.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchResult;

public final class FetchRequest {
    public final boolean cached;

    public final SettableFuture<FetchResult> resultFuture;
    public final long requestStartedAt;

    public FetchRequest(long requestStartedAt, boolean cached, SettableFuture<FetchResult> fetchResultFuture) {
        this.requestStartedAt = requestStartedAt;
        this.cached = cached;
        this.resultFuture = fetchResultFuture;
    }

    /**
     * A fresh request: not cached, with a new future for the fetching code to complete.
     */
    public FetchRequest(long requestStartedAt) {
        this(requestStartedAt, false, SettableFuture.create());
    }
}
