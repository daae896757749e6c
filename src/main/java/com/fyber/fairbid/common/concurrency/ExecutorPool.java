/*
 * Lazily builds one scheduled executor shared by all callers, with double-checked locking so only
 * the first call creates it.
 */
package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's shared scheduled executor, made on first use.
 */
public final class ExecutorPool {

    /**
     * Volatile so a thread that skips the lock still sees a fully built executor.
     */
    private static volatile ScheduledThreadPoolExecutor instance;

    private ExecutorPool() {
    }

    public static ScheduledThreadPoolExecutor getInstance() {
        if (instance == null) {
            synchronized (ExecutorPool.class) {
                if (instance == null) {
                    AtomicInteger count = new AtomicInteger();
                    // Threads are named mediation-pool-1, -2 and on, and are daemons so they do
                    // not keep the JVM from exiting.
                    ThreadFactory factory = runnable -> {
                        Thread thread = new Thread(runnable, "mediation-pool-" + count.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    };
                    // Core size is twice the processor count plus one: with four processors, 4*2+1
                    // = 9 threads.
                    instance = new ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors() * 2 + 1, factory);
                }
            }
        }
        return instance;
    }
}
