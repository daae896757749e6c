/*
 * Holds the state for a timeout-bound operation: the timeout length, the executor, two flags and
 * two boolean futures. At construction, result is linked to verifiableResult through
 * FutureUtils.propagate on the given executor.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class TimeoutTracker {
    /**
     * Both flags start false. Nothing in this class sets them.
     */
    public final AtomicBoolean cancelled;
    public final AtomicBoolean completed;
    public final ScheduledExecutorService executor;
    public final SettableFuture<Boolean> result;
    /**
     * Only stored here. This class schedules nothing with it.
     */
    public final long timeoutMillis;
    public final SettableFuture<Boolean> verifiableResult;

    public TimeoutTracker(long timeoutMillis, ScheduledExecutorService executorService) {
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        this.timeoutMillis = timeoutMillis;
        this.executor = executorService;
        this.cancelled = new AtomicBoolean(false);
        this.completed = new AtomicBoolean(false);
        // The create() value is null-checked for result but not for verifiableResult.
        this.verifiableResult = SettableFuture.create();
        SettableFuture<Boolean> create = SettableFuture.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        this.result = create;
        // The link is made on the executor that was passed in, so the work of passing results from
        // one future to the other runs there.
        FutureUtils.propagate(verifiableResult, create, executorService);
    }
}
