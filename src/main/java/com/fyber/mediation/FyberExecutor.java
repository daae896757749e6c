/*
 * Fixed-size thread pool whose threads are all named FyberExecutorThread and lower their own
 * priority before they run work.
 */
package com.fyber.mediation;

import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FyberExecutor extends ThreadPoolExecutor {
    /**
     * Twice the processor count plus one: with 4 cores that is 9 threads, used as both the core
     * and the maximum pool size.
     */
    public static final int THREAD_COUNT = Runtime.getRuntime().availableProcessors() * 2 + 1;

    public static final class FyberThread extends Thread {
        public FyberThread(Runnable runnable) {
            super(runnable);
            setName("FyberExecutorThread");
        }

        @Override // java.lang.Thread, java.lang.Runnable
        public final void run() {
            // Process.setThreadPriority changes the calling thread, so it must run here on the new
            // thread and not in the constructor.
            Process.setThreadPriority(10);
            super.run();
        }
    }

    public static final class FyberThreadFactory implements ThreadFactory {
        @Override // java.util.concurrent.ThreadFactory
        public final Thread newThread(Runnable runnable) {
            return new FyberThread(runnable);
        }
    }

    public FyberExecutor() {
        // With an unbounded queue, extra tasks wait instead of being rejected, and the pool never
        // grows past THREAD_COUNT.
        super(THREAD_COUNT, THREAD_COUNT, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new FyberThreadFactory());
    }
}
