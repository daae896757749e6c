/*
 * Decides whether a placement is re-requested automatically and drives the per-placement retry
 * tasks. As a PauseSignal listener, it cancels each task's pending retry on pause. On resume, it
 * clears the pause, resets the retry interval and schedules a new retry. retryRequest acts only
 * when isAutoRequestEnabled allows it. That check takes the placement's own setting first, then a
 * per-placement override, then the global flag; banners are always enabled. Retry tasks live in a
 * concurrent map keyed by placement id, so the pause callbacks and retry requests can touch them
 * from different threads.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.PlacementRetriever;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AutoRequestController implements PauseSignal.Listener {
    public final ActivityProvider activityProvider;
    /**
     * Global auto-request flag, consulted only when neither the placement's configuration nor an
     * override for its id decides.
     */
    public final AtomicBoolean autoRequestEnabled;
    /**
     * Overrides keyed by placement id, read only when the placement's default ad unit leaves
     * autoRequest unset.
     */
    public final ConcurrentHashMap<Integer, Boolean> autoRequestOverrides;
    public final ScheduledExecutorService executor;
    /**
     * isAutoRequestEnabled dereferences the returned Placement directly, so a non-banner placement
     * id must resolve to a Placement.
     */
    public final Function1<Integer, Placement> placementRetriever;
    /**
     * One retry task per placement id; pause, resume and retryRequest act only on tasks already in
     * this map.
     */
    public final ConcurrentHashMap<Integer, RetryTask> retryTasks;

    public AutoRequestController(AtomicBoolean globalAutoRequestEnabled, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor,
            ContextReference activityProvider, PlacementRetriever placementRetriever) {
        Intrinsics.checkNotNullParameter(globalAutoRequestEnabled, "globalAutoRequestEnabled");
        Intrinsics.checkNotNullParameter(scheduledThreadPoolExecutor, "scheduledExecutorService");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(placementRetriever, "placementRetriever");
        this.autoRequestEnabled = globalAutoRequestEnabled;
        this.executor = scheduledThreadPoolExecutor;
        this.activityProvider = activityProvider;
        this.placementRetriever = placementRetriever;
        this.autoRequestOverrides = new ConcurrentHashMap<>();
        this.retryTasks = new ConcurrentHashMap<>();
    }

    @Override
    public final void onResume(PauseSignal pauseSignal) {
        Intrinsics.checkNotNullParameter(pauseSignal, "pauseSignal");
        for (Map.Entry<Integer, RetryTask> entry : this.retryTasks.entrySet()) {
            int intValue = entry.getKey().intValue();
            RetryTask value = entry.getValue();
            Logger.debug("AutoRequestController - Resuming retry mechanism for placement " + intValue);
            value.paused = false;
            value.retryInterval.reset();
            // The interval is reset before scheduling, so the first retry after a resume starts
            // from the reset interval rather than the one reached before the pause.
            value.scheduleRetry();
        }
    }

    @Override
    public final void onPause(PauseSignal pauseSignal) {
        Intrinsics.checkNotNullParameter(pauseSignal, "pauseSignal");
        for (Map.Entry<Integer, RetryTask> entry : this.retryTasks.entrySet()) {
            int intValue = entry.getKey().intValue();
            RetryTask value = entry.getValue();
            Logger.debug("AutoRequestController - Resetting retry interval for placement " + intValue);
            value.paused = true;
            Future<?> future = value.scheduledRetry;
            if (future != null) {
                // cancel(false) does not interrupt a retry that is already running; it only drops
                // one still waiting.
                future.cancel(false);
            }
        }
    }

    /**
     * A disabled placement is only logged; an enabled placement without a retry task is ignored
     * without any log.
     */
    public final void retryRequest(int placementId, Constants.AdType adType) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        boolean scheduledLater;
        boolean retryPending = false;
        if (isAutoRequestEnabled(placementId, adType)) {
            RetryTask retryTask = this.retryTasks.get(Integer.valueOf(placementId));
            if (retryTask != null) {
                // A paused task is woken here the same way onResume does it, so the check below
                // always sees it unpaused.
                if (retryTask.paused) {
                    retryTask.paused = false;
                    retryTask.retryInterval.reset();
                }
                // A retry due within 50 ms is left to run; one scheduled later is replaced by a retry now
                if (!retryTask.paused) {
                    Delayed delayed;
                    // Example: a retry due in 2000 ms sets scheduledLater, leaves retryPending
                    // false and leads to scheduleRetry. One due in 30 ms that has not finished
                    // sets retryPending and is left alone. A future that is done or absent also
                    // leads to scheduleRetry.
                    if (!retryTask.paused && (delayed = retryTask.scheduledRetry) != null && delayed.getDelay(TimeUnit.MILLISECONDS) > 50) {
                        scheduledLater = true;
                    } else {
                        scheduledLater = false;
                    }
                    if (!scheduledLater) {
                        Future<?> future = retryTask.scheduledRetry;
                        if (future != null && !future.isDone()) {
                            retryPending = true;
                        }
                    }
                }
                if (!retryPending) {
                    Logger.debug("AutoRequestController - Retrying request for " + adType + " - " + placementId + "...");
                    retryTask.scheduleRetry();
                    return;
                }
                return;
            }
            return;
        }
        Logger.debug("AutoRequestController - The placement " + adType + " - " + placementId + " is disabled for requesting");
    }

    public final boolean isAutoRequestEnabled(int placementId, Constants.AdType adType) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        boolean enabled;
        // Banners skip the placement lookup entirely and are always enabled.
        if (adType == Constants.AdType.BANNER) {
            return true;
        }
        // A value set on the default ad unit wins; for example, a configured false disables the
        // placement even when the override and the global flag are true.
        Boolean configured = this.placementRetriever.invoke(Integer.valueOf(placementId)).getDefaultAdUnit().autoRequest.value;
        if (configured != null) {
            enabled = configured.booleanValue();
        } else {
            Boolean override = this.autoRequestOverrides.get(Integer.valueOf(placementId));
            // With no configured value, an override for this id decides, and only without an
            // override does the global flag.
            enabled = override != null ? override.booleanValue() : this.autoRequestEnabled.get();
        }
        return enabled;
    }
}
