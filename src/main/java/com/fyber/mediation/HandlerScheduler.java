package com.fyber.mediation;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a Handler's thread after a delay.
 */
public final class HandlerScheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    /** Runs the task after the delay; the returned runnable cancels it when run. */
    public Runnable schedule(Runnable task, long delay, TimeUnit unit) {
        handler.postDelayed(task, unit.toMillis(delay));
        // Cancelling removes every pending post of this same task on the handler, not just this
        // one. Once the task has run, cancelling does nothing.
        return () -> handler.removeCallbacks(task);
    }
}
