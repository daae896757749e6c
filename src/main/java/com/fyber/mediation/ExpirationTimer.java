/*
 * Tracks when a piece of auction data expires and notifies listeners once. The constructor wraps
 * an unfinished future in a timeout set to the data's expiry time. When that future completes,
 * onExpirationResult resets the data and calls each queued listener. A listener gets onExpired if
 * the timeout fired and onCanceled otherwise. Listeners added after completion are answered
 * directly from the future's final state.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.ResultUtils;
import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * AuctionData expiration timer
 */
public final class ExpirationTimer {

    public final Utils.ClockHelper clockHelper;
    public final Expirable expirable;
    /**
     * Guarded by its own monitor. It holds listeners waiting for completion and is emptied when
     * they are notified.
     */
    public final ArrayList listeners;
    public final SettableFuture<Void> expirationFuture;

    public ExpirationTimer(AuctionData auctionData, Utils.ClockHelper clockHelper2, ScheduledExecutorService scheduledExecutorService) {
        this.clockHelper = clockHelper2;
        this.listeners = new ArrayList();
        this.expirable = auctionData;
        // This inner future is not completed anywhere in this class, so the outcome comes from the
        // timeout or from whatever completes the wrapped future.
        SettableFuture create = SettableFuture.create();
        // The delay is the expiry time minus now: 10 000 ms
        // after now gives a 10 s timeout. A time already past gives a delay of zero or less.
        SettableFuture timeoutFuture = FutureUtils.withTimeout(create, scheduledExecutorService, auctionData.getExpiresAtMillis() - this.clockHelper.currentTimeMillis(), TimeUnit.MILLISECONDS);
        FutureUtils.addListener((SettableFuture<Void>) timeoutFuture, scheduledExecutorService, (SettableFuture.Listener<Void>) (result, error) -> onExpirationResult(this, result, error));
        this.expirationFuture = timeoutFuture;
    }

    public static final void onExpirationResult(ExpirationTimer expirationTimer, Void result, Throwable th) {
        // Only a timeout counts as expiry; any other completion, including a normal one, is
        // handled as a cancel.
        boolean expired = FutureUtils.isTimeout(th);
        if (expired) {
            expirationTimer.expirable.reset();
            Logger.debug("ExpirableObjectWrapper - AuctionData - Expiration reached - started at " + DebugReportKt.formatDuration(expirationTimer.expirable.getTimestamp()) + " for " + DebugReportKt.formatDuration(expirationTimer.expirable.getDuration()));
        } else {
            long expiresAtMillis = expirationTimer.expirable.getExpiresAtMillis();
            // Remaining time is read before the reset and is negative if expiry has already
            // passed; for example, expiry at 15 000 ms with now at 12 000 ms logs 3 000 ms.
            long remainingTime = expiresAtMillis - System.currentTimeMillis();
            expirationTimer.expirable.reset();
            Logger.debug("ExpirableObjectWrapper - AuctionData - Canceling the expiration - started at " + DebugReportKt.formatDuration(expirationTimer.expirable.getTimestamp()) + " for " + DebugReportKt.formatDuration(expirationTimer.expirable.getDuration()) + ", remaining time " + DebugReportKt.formatDuration(remainingTime) + " ");
        }
        Iterable listenersCopy;
        synchronized (expirationTimer.listeners) {
            // The list is copied and cleared under the lock, and the callbacks then run outside
            // it, so each queued listener is notified once and no callback runs while the lock is
            // held.
            listenersCopy = CollectionsKt.toList(expirationTimer.listeners);
            expirationTimer.listeners.clear();
        }
        Iterator it = listenersCopy.iterator();
        while (it.hasNext()) {
            ExpirationListener expirationListener = (ExpirationListener) it.next();
            if (expired) {
                expirationListener.onExpired();
            } else {
                expirationListener.onCanceled();
            }
        }
    }

    public final void addListener(final ExpirationListener expirationListener) {
        synchronized (this.listeners) {
            // While the future is pending the listener is queued for onExpirationResult; this
            // check and add share the lock with the copy-and-clear done there.
            if (!this.expirationFuture.isDone()) {
                this.listeners.add(expirationListener);
                return;
            }
        }
        Object result;
        try {
            // After completion, get either returns, which is reported as onCanceled, or throws; a
            // thrown timeout maps to onExpired and any other failure maps to onCanceled.
            this.expirationFuture.get();
            expirationListener.onCanceled();
            result = ResultUtils.success(Unit.INSTANCE);
        } catch (Throwable th) {
            result = ResultUtils.failure(th);
        }
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            if (FutureUtils.isTimeout(error)) {
                expirationListener.onExpired();
            } else {
                expirationListener.onCanceled();
            }
        }
    }

    /**
     * Expiration callback listener
     */
    public interface ExpirationListener {
        void onCanceled();

        void onExpired();
    }
}
