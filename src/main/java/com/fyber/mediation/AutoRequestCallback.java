/*
 * Handles a finished placement request that was started automatically. An empty or unfilled result
 * reports the placement unavailable and asks the AutoRequestController to retry. A filled result
 * stops any pending retry for that placement and reports it available.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.internal.Logger;

import java.util.concurrent.Future;

public final class AutoRequestCallback extends FutureUtils.FutureListener<PlacementRequestResult> {
    public final BaseLifecycleEventConsumer eventConsumer;
    public final int placementId;

    public AutoRequestCallback(BaseLifecycleEventConsumer baseLifecycleEventConsumer, ListenableFuture<PlacementRequestResult> listenableFuture, int placementId) {
        super(listenableFuture);
        this.eventConsumer = baseLifecycleEventConsumer;
        this.placementId = placementId;
    }

    @Override
    public final void onComplete(PlacementRequestResult placementRequestResult, Exception exc) {
        // A null result, such as when the future ended with an exception, is treated the same as
        // no fill.
        if (placementRequestResult == null || !placementRequestResult.isFilled()) {
            this.eventConsumer.notifyUnavailable(this.placementId);
            this.eventConsumer.autoRequestController.retryRequest(this.placementId, this.eventConsumer.adType);
            return;
        }
        AutoRequestController autoRequestController2 = this.eventConsumer.autoRequestController;
        int i = this.placementId;
        // Removing the task from the map and pausing it ends the retry loop. cancel(false) lets a
        // retry that is already running finish instead of interrupting it.
        RetryTask remove = autoRequestController2.retryTasks.remove(Integer.valueOf(i));
        if (remove != null) {
            remove.paused = true;
            Future future = remove.scheduledRetry;
            if (future != null) {
                future.cancel(false);
            }
            Logger.debug("AutoRequestController - Stopping retry mechanism for " + i);
        }
        this.eventConsumer.notifyAvailable(this.placementId);
    }
}
