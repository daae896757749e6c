package com.fyber.mediation;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task, and again on each {@link #scheduleRetry()} after the next interval of its backoff
 * schedule; while paused, no retry is scheduled.
 */
public class RetryTask {

    /**
     * Growing retry intervals; the last one repeats once they are used up.
     */
    public static final class BackoffSchedule {
        public final long[] intervals;
        public final TimeUnit unit;
        private int next;

        public BackoffSchedule(long[] intervals, TimeUnit unit) {
            this.intervals = intervals;
            this.unit = unit;
        }

        /** The interval before the next retry, in the schedule's unit. */
        public synchronized long nextInterval() {
            // Past the end, the index stays on the last slot: intervals {1, 2, 4} give 1, 2, 4, 4,
            // 4 and so on.
            long interval = intervals[Math.min(next, intervals.length - 1)];
            // next stops at the length, so endless retries can't overflow it.
            if (next < intervals.length) {
                next++;
            }
            return interval;
        }

        /** Starts again from the first interval. */
        public synchronized void reset() {
            next = 0;
        }
    }

    public final Runnable task;
    public final BackoffSchedule retryInterval;
    public final ScheduledExecutorService executor;
    public volatile boolean paused;
    public volatile ScheduledFuture<?> scheduledRetry;

    public RetryTask(Runnable task, BackoffSchedule retryInterval, ScheduledExecutorService executor) {
        this.task = task;
        this.retryInterval = retryInterval;
        this.executor = executor;
    }

    /** Runs the task now, with a fresh schedule. */
    public void start() {
        paused = false;
        // Reset before running, so the first retry waits the first interval.
        retryInterval.reset();
        executor.execute(task);
    }

    /** Runs the task again after the next interval, unless paused. */
    public void scheduleRetry() {
        // A retry asked for while paused is dropped, not deferred.
        if (paused) {
            return;
        }
        scheduledRetry = executor.schedule(task, retryInterval.nextInterval(), retryInterval.unit);
    }

    /** Runs the task now instead of waiting for the scheduled retry. */
    public void skipRetry() {
        ScheduledFuture<?> pending = scheduledRetry;
        if (pending != null) {
            // cancel(false) lets a run already under way finish. The task then runs again at once,
            // and the schedule doesn't advance.
            pending.cancel(false);
        }
        executor.execute(task);
    }

    /** Cancels a scheduled retry and starts the schedule again from its first interval. */
    public void reset() {
        ScheduledFuture<?> pending = scheduledRetry;
        if (pending != null) {
            pending.cancel(false);
        }
        // Neither runs the task nor clears paused.
        retryInterval.reset();
    }
}
