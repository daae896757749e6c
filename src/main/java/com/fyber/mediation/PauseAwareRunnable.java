/*
 * Runs a task through an executor, but only once a PauseSignal is not paused. When run while
 * unpaused, the task is submitted at once. Otherwise a listener is registered on the signal and
 * submits the task on a later resume, then unregisters itself. The nested Factory only holds an
 * activity provider and an executor.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.ContextReference;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.jvm.internal.Intrinsics;

public final class PauseAwareRunnable implements Runnable {
    public final ExecutorService executor;
    public final PauseSignal pauseSignal;
    public final Runnable task;

    public PauseAwareRunnable(Runnable task, PauseSignal pauseSignal, ExecutorService executor) {
        this.task = task;
        this.pauseSignal = pauseSignal;
        this.executor = executor;
    }

    @Override
    public final void run() {
        // The task is never run on the calling thread; in every branch it is handed to the
        // executor.
        if (!this.pauseSignal.isPaused.get()) {
            this.executor.execute(this.task);
        } else {
            final PauseSignal pauseSignal = this.pauseSignal;
            // The listener ignores pauses, so a pause after registration leaves it waiting for the
            // next resume.
            PauseSignal.Listener listener = new PauseSignal.Listener() {
                @Override
                public final void onResume(PauseSignal signal) {
                    Intrinsics.checkNotNullParameter(signal, "pauseSignal");
                    // Only the call that removes the listener runs the task, so a later resume or
                    // the check after adding it does not run it again.
                    if (signal.listeners.remove(this)) {
                        PauseAwareRunnable.this.executor.execute(PauseAwareRunnable.this.task);
                    }
                }

                @Override
                public final void onPause(PauseSignal signal) {
                    Intrinsics.checkNotNullParameter(signal, "pauseSignal");
                }
            };
            pauseSignal.listeners.add(listener);
            // A resume between the paused check and the add is not told to the listener.
            if (!pauseSignal.isPaused.get() && pauseSignal.listeners.remove(listener)) {
                this.executor.execute(this.task);
            }
        }
    }

    /**
     * Holds the activity provider and executor; a null argument fails the constructor's checks
     * under the names activityProvider and executor.
     */
    public static final class Factory {
        public final ActivityProvider activityProvider;
        public final ExecutorService executor;

        public Factory(ContextReference contextReference, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
            Intrinsics.checkNotNullParameter(contextReference, "activityProvider");
            Intrinsics.checkNotNullParameter(scheduledThreadPoolExecutor, "executor");
            this.activityProvider = contextReference;
            this.executor = scheduledThreadPoolExecutor;
        }
    }
}
