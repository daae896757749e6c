package com.fyber.fairbid.common.concurrency;

import com.fyber.mediation.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helpers over {@link SettableFuture}: forwarding, timeouts, combining and non-blocking reads.
 */
public final class FutureUtils {

    private FutureUtils() {
    }

    /**
     * A Runnable added to its future as a listener: once the future is done it reads it and calls
     * {@link #onComplete} with the value, or with the error as an Exception.
     */
    public abstract static class FutureListener<V> implements Runnable {
        public final Future<V> future;

        public FutureListener(Future<V> future) {
            this.future = future;
        }

        /**
         * On success exception is null and result may still be null; on failure result is null.
         */
        public abstract void onComplete(V result, Exception exception);

        @Override
        public final void run() {
            V result;
            try {
                result = future.get();
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                // A cause that is not an Exception, such as an Error, is passed on as the
                // ExecutionException itself.
                onComplete(null, cause instanceof Exception ? (Exception) cause : e);
                return;
            } catch (CancellationException | InterruptedException e) {
                // Cancellation and interruption are reported as the exception, not thrown.
                onComplete(null, e);
                return;
            }
            onComplete(result, null);
        }
    }

    /**
     * True for a timeout, also when it comes wrapped in an ExecutionException.
     */
    public static boolean isTimeout(Throwable throwable) {
        // Unwraps one level only: a timeout inside two wrappers gives false.
        if (throwable instanceof ExecutionException && throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        return throwable instanceof TimeoutException;
    }

    /**
     * Completes the target with the source's value or error once the source is done.
     */
    public static <V> void propagate(ListenableFuture<? extends V> source, SettableFuture<V> target, Executor executor) {
        source.addListener(new FutureForwarder<V>(source, target), executor);
    }

    public static <V> void addListener(SettableFuture<V> future, Executor executor, SettableFuture.Listener<V> listener) {
        future.addListener(listener, executor);
    }

    /**
     * A future with the source's outcome, or a TimeoutException once the time has passed.
     */
    public static <V> SettableFuture<V> withTimeout(ListenableFuture<V> source, ScheduledExecutorService executor, long timeout, TimeUnit unit) {
        SettableFuture<V> result = SettableFuture.create();
        // Fails result after the timeout, e.g. 5 SECONDS gives the message "Timed out after 5
        // SECONDS".
        ScheduledFuture<?> timer = executor.schedule(
                () -> result.setException(new TimeoutException("Timed out after " + timeout + " " + unit)), timeout, unit);
        source.addListener(() -> {
            // The source is done, so the timer is no longer needed; the forwarder then copies its
            // outcome into result.
            timer.cancel(false);
            new FutureForwarder<V>(source, result).run();
        }, executor);
        return result;
    }

    /**
     * Completes with the outcome, value or error, of the first of the futures to be done.
     */
    public static SettableFuture<Object> anyOf(Executor executor, SettableFuture<?>[] futures) {
        SettableFuture<Object> result = SettableFuture.create();
        for (SettableFuture<?> future : futures) {
            // Each future gets its own forwarder into the one result; an empty array leaves result
            // never completed.
            future.addListener(new FutureForwarder<Object>(future, result), executor);
        }
        return result;
    }

    /**
     * Completes with TRUE once all the futures succeed, or with the first error.
     */
    public static SettableFuture<Boolean> allOf(Executor executor, SettableFuture<?>[] futures) {
        SettableFuture<Boolean> result = SettableFuture.create();
        AtomicInteger left = new AtomicInteger(futures.length);
        // An empty array completes at once with TRUE, as no future is left to wait for.
        if (futures.length == 0) {
            result.set(Boolean.TRUE);
        }
        for (SettableFuture<?> future : futures) {
            future.addListener((SettableFuture.Listener) (value, error) -> {
                // An error completes result at once without waiting for the others; left is not
                // decremented for it, so TRUE can no longer come from the counter.
                if (error != null) {
                    result.setException(error);
                } else if (left.decrementAndGet() == 0) {
                    result.set(Boolean.TRUE);
                }
            }, executor);
        }
        return result;
    }

    /**
     * Completes, once all the futures are done, with their values in order; a failed one gives null.
     */
    public static <V> SettableFuture<List<V>> successfulAsList(List<? extends SettableFuture<? extends V>> futures, Executor executor) {
        SettableFuture<List<V>> result = SettableFuture.create();
        // Pre-filled with nulls so each value lands at its own index whatever order the futures
        // finish in; a failed future leaves its null.
        List<V> values = new ArrayList<>(Collections.nCopies(futures.size(), (V) null));
        AtomicInteger left = new AtomicInteger(futures.size());
        // An empty list completes at once with an empty list.
        if (futures.isEmpty()) {
            result.set(values);
        }
        for (int i = 0; i < futures.size(); i++) {
            final int index = i;
            SettableFuture<? extends V> future = futures.get(i);
            future.addListener(() -> {
                // A failed or cancelled future gives null here, so one failure never fails the
                // whole result.
                V value = getValueOrDefault(future, null);
                // Listeners can run at the same time on different executor threads, so writes to
                // the shared list are locked.
                synchronized (values) {
                    values.set(index, value);
                }
                // Whichever future finishes last completes result, whatever its index.
                if (left.decrementAndGet() == 0) {
                    result.set(values);
                }
            }, executor);
        }
        return result;
    }

    /**
     * The value of a future that has succeeded, without waiting; the default otherwise.
     */
    public static <V> V getValueOrDefault(Future<? extends V> future, V defaultValue) {
        // Never waits: a future that is not done, is cancelled or is null gives the default.
        if (future == null || !future.isDone() || future.isCancelled()) {
            return defaultValue;
        }
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            return defaultValue;
        }
    }
}
