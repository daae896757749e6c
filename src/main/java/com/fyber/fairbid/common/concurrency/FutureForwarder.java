/*
 * Run this once the source is done, as propagate and withTimeout do by adding it as the source's
 * listener; before that, get would block the running thread.
 */
package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Run once the source future is done: completes the target with the source's value or error.
 */
public final class FutureForwarder<V> implements Runnable {
    public final Future<? extends V> source;
    public final SettableFuture<V> target;

    public FutureForwarder(Future<? extends V> source, SettableFuture<V> target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            target.set(source.get());
        } catch (ExecutionException e) {
            // Unwraps the ExecutionException so the target fails with the source's own error.
            target.setException(e.getCause() != null ? e.getCause() : e);
        } catch (CancellationException e) {
            target.cancel(false);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching cleared, then fails the target.
            Thread.currentThread().interrupt();
            target.setException(e);
        }
    }
}
