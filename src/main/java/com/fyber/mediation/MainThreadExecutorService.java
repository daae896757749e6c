package com.fyber.mediation;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on the main thread, where the app's listeners are called. It is never shut down.
 */
public final class MainThreadExecutorService extends AbstractExecutorService {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final MainThreadExecutorService INSTANCE = new MainThreadExecutorService();

    /**
     * Bound to the main looper whatever thread first loads the class.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadExecutorService getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        // Always posted, even from the main thread, so the task runs after the current message and
        // never inline.
        handler.post(command);
    }

    /** Runs the task on the main thread: at once when already on it and runNowIfOnMainThread. */
    public void submit(Runnable task, boolean runNowIfOnMainThread) {
        // Inline only when both hold; from any other thread the task is posted and runs later.
        if (runNowIfOnMainThread && Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /**
     * There is nothing to stop: shutdown does nothing and posted tasks still run.
     */
    @Override
    public void shutdown() {
    }

    @Override
    public List<Runnable> shutdownNow() {
        return Collections.emptyList();
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) {
        // Returns false at once without waiting, since this executor never terminates.
        return false;
    }
}
