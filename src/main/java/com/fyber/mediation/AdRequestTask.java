/*
 * Runs one placement request as a Kotlin no-argument function. For requests that are not
 * test-suite requests, it first checks whether auto-request is enabled for the request's placement
 * and ad type. If it is, it makes sure the manager's auto-request controller holds a retry task
 * for that placement. It then prepares the request with the manager's session tracker and starts
 * the placement request. The outcome of that future is forwarded into the caller's future through
 * the publisher executor.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AdRequestTask extends Lambda implements Function0 {

    public final Constants.AdType adType;
    public final MediationRequest mediationRequest;
    public final MediationManager manager;
    public final int placementId;
    public final SettableFuture<PlacementRequestResult> future;
    public final Function2<ActivityProvider, MediationRequest, Unit> performAutoRequest;

    public AdRequestTask(MediationRequest mediationRequest2, MediationManager mediationManager, Constants.AdType adType2, int placementId2, SettableFuture<PlacementRequestResult> settableFuture, Function2<? super ActivityProvider, ? super MediationRequest, Unit> performAutoRequest2) {
        super(0);
        this.mediationRequest = mediationRequest2;
        this.manager = mediationManager;
        this.adType = adType2;
        this.placementId = placementId2;
        this.future = settableFuture;
        this.performAutoRequest = (Function2<ActivityProvider, MediationRequest, Unit>) performAutoRequest2;
    }

    @Override
    public final Object invoke() {
        if (!this.mediationRequest.isTestSuiteRequest()) {
            // Backoff intervals are looked up by this task's adType field, and the backoff
            // schedule below reads them as seconds.
            long[] backoffIntervals = MediationManager.getBackoffIntervals(this.manager, this.adType);
            MediationRetryHandler mediationRetryHandler = new MediationRetryHandler(this.performAutoRequest, this.manager);
            AutoRequestController controller = MediationManager.getAutoRequestController(this.manager);
            MediationRequest mediationRequest2 = this.mediationRequest;
            Constants.AdType adType2 = mediationRequest2.getAdType();
            // The auto-request check uses the request's own placement id and ad type, and the
            // retry map is keyed by that id alone; the placementId field is used only for
            // startPlacementRequest below.
            int requestPlacementId = mediationRequest2.getPlacementId();
            if (controller.isAutoRequestEnabled(requestPlacementId, adType2)) {
                BackgroundSignal threadConfig = controller.activityProvider.getBackgroundSignal();
                ScheduledExecutorService scheduledExecutorService = controller.executor;
                AutoRequestRunnable autoRequestRunnable = new AutoRequestRunnable(mediationRetryHandler, mediationRequest2, threadConfig, scheduledExecutorService);
                RetryTask retryTask = controller.retryTasks.get(requestPlacementId);
                // An existing task is reused: a paused one is unpaused and its retry interval
                // reset, and a running one is left as it is.
                if (retryTask != null) {
                    if (retryTask.paused) {
                        retryTask.paused = false;
                        retryTask.retryInterval.reset();
                    }
                } else {
                    retryTask = new RetryTask(autoRequestRunnable, new RetryTask.BackoffSchedule(backoffIntervals, TimeUnit.SECONDS), controller.executor);
                }
                // Putting back an existing task leaves the map as it was, while a newly built task
                // is stored under the placement id.
                controller.retryTasks.put(requestPlacementId, retryTask);
            }
        }
        MediationManager mediationManager2 = this.manager;
        MediationRequest preparedRequest = mediationManager2.prepareRequest(this.mediationRequest, MediationManager.getSessionTracker(mediationManager2));
        MediationManager mediationManager3 = this.manager;
        PlacementsHandler placementsHandler = MediationManager.getPlacementsHandler(mediationManager3);
        int placementId2 = this.placementId;
        Constants.AdType adType3 = this.adType;
        // Runs for every request, test-suite or not; the placement result reaches this.future
        // through the publisher executor.
        FutureUtils.propagate(mediationManager3.startPlacementRequest(placementsHandler, placementId2, adType3, preparedRequest), this.future, MediationManager.getPublisherExecutor(this.manager));
        return Unit.INSTANCE;
    }
}
