package com.fyber.fairbid.mediation.config;

import com.fyber.fairbid.common.concurrency.SettableFuture;

/**
 * The mediation config from the mediate endpoint. {@link #getLoadedFuture()} completes once a
 * config has been loaded.
 */
public class MediationConfig {
    private final SettableFuture<Boolean> loadedFuture = SettableFuture.create();

    public SettableFuture<Boolean> getLoadedFuture() {
        return loadedFuture;
    }

    public boolean isLoaded() {
        return loadedFuture.isDone() && Boolean.TRUE.equals(com.fyber.fairbid.common.concurrency.FutureUtils.getValueOrDefault(loadedFuture, Boolean.FALSE));
    }
}
