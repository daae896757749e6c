/*
 * Holds a result that is completed once from outside, with one lock guarding all state. The
 * complete method records the value, the error or a cancellation under the lock, wakes threads
 * blocked in get, and takes the queued listener tasks to run after leaving the lock. addListener
 * queues a task that hands the runnable to its executor, or runs that task at once if the future
 * is already done. get waits on the lock until done, then result turns a cancellation or an error
 * into the matching exception.
 */
package com.fyber.fairbid.common.concurrency;

import com.fyber.mediation.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed from outside, once: by {@link #set}, {@link #setException} or
 * {@link #cancel}. Listeners added before or after completion run once on their executor.
 */
public class SettableFuture<V> implements ListenableFuture<V> {

    /**
     * Told the value, or the error (null on success), when the future completes.
     */
    public interface Listener<V> {
        /**
         * On cancellation the result is null and the error is the CancellationException set by
         * cancel.
         */
        void onComplete(V result, Throwable error);
    }

    /**
     * Guards done, cancelled, value, error and pending, and is also the monitor that get waits on.
     */
    private final Object lock = new Object();
    /**
     * Tasks queued by addListener before completion; complete empties it, so each task runs once.
     */
    private final List<Runnable> pending = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private V value;
    private Throwable error;

    public static <V> SettableFuture<V> create() {
        return new SettableFuture<>();
    }

    public boolean set(V newValue) {
        return complete(newValue, null, false);
    }

    public boolean setException(Throwable throwable) {
        // A null error would be stored like a success with a null value, so it is rejected here.
        if (throwable == null) {
            throw new NullPointerException("throwable");
        }
        return complete(null, throwable, false);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The interrupt flag is not used; cancelling stores a CancellationException as the error
        // so that result can rethrow it.
        return complete(null, new CancellationException("Future was cancelled"), true);
    }

    private boolean complete(V newValue, Throwable newError, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            // Only the first completion wins; later calls return false and change nothing.
            if (done) {
                return false;
            }
            done = true;
            cancelled = cancel;
            value = newValue;
            error = newError;
            lock.notifyAll();
            // Copying and clearing under the lock means a concurrent addListener either lands in
            // this copy or sees done, and the tasks then run without the lock held.
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable runnable : toRun) {
            runnable.run();
        }
        return true;
    }

    @Override
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    @Override
    public boolean isDone() {
        synchronized (lock) {
            return done;
        }
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            // The loop re-checks done, since wait can return without a notify.
            while (!done) {
                lock.wait();
            }
            return result();
        }
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once: with 2 seconds, each wake-up recomputes what is left of
        // those 2e9 ns, and the call times out when none is left.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!done) {
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException("Timed out after " + timeout + " " + unit);
                }
                TimeUnit.NANOSECONDS.timedWait(lock, left);
            }
            return result();
        }
    }

    private V result() throws ExecutionException {
        if (cancelled) {
            // The cast holds because cancel is the only path that sets cancelled, and it always
            // stores a CancellationException.
            throw (CancellationException) error;
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return value;
    }

    /**
     * Runs the runnable on the executor once the future is done (at once if it is done already).
     */
    @Override
    public void addListener(Runnable runnable, Executor executor) {
        Runnable task = () -> executor.execute(runnable);
        synchronized (lock) {
            if (!done) {
                pending.add(task);
                return;
            }
        }
        // Already done, so the executor hand-off happens now, on the caller's thread and outside
        // the lock.
        task.run();
    }

    /**
     * Tells the listener the value or the error once the future is done.
     */
    public void addListener(Listener<V> listener, Executor executor) {
        addListener(() -> {
            V result;
            Throwable failure;
            // Runs only after completion, so these fields no longer change.
            synchronized (lock) {
                result = value;
                failure = error;
            }
            listener.onComplete(result, failure);
        }, executor);
    }
}
