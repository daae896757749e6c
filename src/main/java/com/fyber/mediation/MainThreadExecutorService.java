package com.fyber.mediation;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main thread, where the app's listeners are called.
 */
public final class MainThreadExecutorService implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }

    /** Runs the task on the main thread: at once when already on it and runNowIfOnMainThread. */
    public void submit(Runnable task, boolean runNowIfOnMainThread) {
        if (runNowIfOnMainThread && Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
