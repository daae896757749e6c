package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.Executor;

/**
 * A task that runs on its executor when the pause signal is not paused, and otherwise on the
 * signal's next resume.
 */
public abstract class PausableRunnable implements Runnable {
    public final PauseSignal pauseSignal;
    public final Executor executor;

    public PausableRunnable(PauseSignal pauseSignal, Executor executor) {
        this.pauseSignal = pauseSignal;
        this.executor = executor;
    }

    /** The work of the task. */
    public abstract void dispatchAutoRequest();

    @Override
    public final void run() {
        if (!pauseSignal.isPaused.get()) {
            executor.execute(this::dispatchAutoRequest);
            return;
        }
        PauseSignal.Listener listener = new PauseSignal.Listener() {
            @Override
            public void onPause(PauseSignal signal) {
            }

            @Override
            public void onResume(PauseSignal signal) {
                if (signal.listeners.remove(this)) {
                    executor.execute(PausableRunnable.this::dispatchAutoRequest);
                }
            }
        };
        pauseSignal.listeners.add(listener);
        if (!pauseSignal.isPaused.get() && pauseSignal.listeners.remove(listener)) {
            executor.execute(this::dispatchAutoRequest);
        }
    }
}
