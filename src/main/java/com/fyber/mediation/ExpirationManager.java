/*
 * Hands out one ExpirationTimer per AuctionData and creates it lazily with the shared clock and
 * scheduled executor. Each new timer is cached and gets a CacheRemovalCallback for this manager
 * and that data as its listener.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExpirationManager {

    /**
     * Keyed by the AuctionData itself, so its equals and hashCode decide which callers share a
     * timer.
     */
    public final ConcurrentHashMap<AuctionData, ExpirationTimer> cache;
    public final ScheduledExecutorService executor;
    public final Utils.ClockHelper clock;

    public ExpirationManager(
            ScheduledThreadPoolExecutor executorService,
            Utils.ClockHelper clockHelper
    ) {
        this.executor = executorService;
        this.clock = clockHelper;
        cache = new ConcurrentHashMap<>();
    }

    public final ExpirationTimer getTimer(AuctionData expirable) {
        ExpirationTimer existingTimer = cache.get(expirable);
        ExpirationTimer expirationTimer = existingTimer;

        if (existingTimer == null) {
            Long expirationMillis = expirable.getExpirationMillis();

            // Data whose expiration is zero or negative gets no timer, and null is returned; a
            // null expirationMillis throws when it is unboxed.
            if (expirationMillis > 0) {
                expirationTimer = new ExpirationTimer(expirable, clock, executor);
                cache.put(expirable, expirationTimer);

                expirationTimer.addListener(new CacheRemovalCallback(
                        this,
                        expirable
                ));
            }
        }

        return expirationTimer;
    }
}
