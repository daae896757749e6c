/*
 * Lets the base retry step run at most once per reset(). pendingStart starts true. runOnce() flips
 * it to false and calls the base skipRetry(), and reset() sets it back to true.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.banner.internal.BannerLoadTask;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

/**
 * Retry task for banners: the base retry step runs only through runOnce(), once until reset()
 * is called.
 */
public final class BannerRetryTask extends RetryTask {

    public final AtomicBoolean pendingStart = new AtomicBoolean(true);

    public BannerRetryTask(BannerLoadTask task, RetryTask.BackoffSchedule retrySchedule, ScheduledExecutorService executorService) {
        super(task, retrySchedule, executorService);
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(retrySchedule, "retrySchedule");
        Intrinsics.checkNotNullParameter(executorService, "executorService");
    }

    /**
     * No-op, so outside calls to skipRetry() never reach the base step; only runOnce() does.
     */
    @Override
    public final void skipRetry() {
        // Nothing here
    }

    @Override
    public final void reset() {
        super.reset();
        // Re-arms runOnce() after the base reset.
        pendingStart.set(true);
    }

    public final void runOnce() {
        // compareAndSet lets only the first of repeated or concurrent calls through until the next
        // reset().
        if (pendingStart.compareAndSet(true, false)) {
            super.skipRetry();
        }
    }
}
