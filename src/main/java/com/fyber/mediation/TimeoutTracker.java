package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.concurrency.VerifiableSettableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a timeout and two linked futures so completion can be observed through either.
 */
public final class TimeoutTracker {
    public final AtomicBoolean cancelled;
    public final AtomicBoolean completed;
    public final ScheduledExecutorService executor;
    public final SettableFuture<Boolean> result;
    public final long timeoutMillis;
    public final VerifiableSettableFuture<Boolean> verifiableResult;

    public TimeoutTracker(long timeoutMillis, ScheduledExecutorService executorService) {
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        this.timeoutMillis = timeoutMillis;
        this.executor = executorService;
        this.cancelled = new AtomicBoolean(false);
        this.completed = new AtomicBoolean(false);
        // Static factory call on the companion type
        this.verifiableResult = ((VerifiableSettableFuture.Factory) null).create(VerifiableSettableFuture.Companion);
        SettableFuture<Boolean> create = SettableFuture.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        this.result = create;
        // Links the two futures on the given executor, so outcomes propagate asynchronously, not
        // on the caller's thread.
        FutureUtils.propagate(verifiableResult, create, executorService);
    }
}
