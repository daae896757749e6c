package com.fyber.fairbid.common.concurrency;

import com.fyber.mediation.PauseAwareRunnable;

import java.util.concurrent.ExecutorService;

/**
 * A task that runs on its executor when the pause signal is not paused, and otherwise on the
 * signal's next resume.
 */
public abstract class PausableRunnable implements Runnable {
    public final PauseSignal pauseSignal;
    public final ExecutorService executor;

    public PausableRunnable(PauseSignal pauseSignal, ExecutorService executor) {
        this.pauseSignal = pauseSignal;
        this.executor = executor;
    }

    /** The work of the task. */
    public abstract void dispatchAutoRequest();

    @Override
    public final void run() {
        // run is final, so a subclass puts its work in dispatchAutoRequest and cannot bypass the
        // pause check.
        new PauseAwareRunnable(this::dispatchAutoRequest, pauseSignal, executor).run();
    }
}
