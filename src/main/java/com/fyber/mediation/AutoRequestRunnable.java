/*
 * Runs on a pausable schedule and, on each dispatch, hands the callback a new MediationRequest
 * built from the stored one and marked as an auto request. The background signal and scheduled
 * executor go straight to PausableRunnable, which decides when dispatch runs.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.PausableRunnable;
import com.fyber.fairbid.mediation.request.MediationRequest;

import java.util.concurrent.ScheduledExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AutoRequestRunnable extends PausableRunnable {

    public final Function1<MediationRequest, Unit> callback;
    public final MediationRequest request;

    public AutoRequestRunnable(
            Function1<MediationRequest, Unit> autoRequestCallback,
            MediationRequest mediationRequest,
            BackgroundSignal backgroundThreadConfig,
            ScheduledExecutorService scheduledExecutorService) {
        super(backgroundThreadConfig, scheduledExecutorService);
        this.callback = autoRequestCallback;
        this.request = mediationRequest;
    }

    @Override // com.fyber.fairbid.common.concurrency.PausableRunnable
    public final void dispatchAutoRequest() {
        Function1<MediationRequest, Unit> callback = this.callback;
        // Only the newly built request is flagged, so the stored request is never passed to
        // setAutoRequest and each dispatch gets a separate object.
        MediationRequest mediationRequest = new MediationRequest(this.request);
        mediationRequest.setAutoRequest();
        callback.invoke(mediationRequest);
    }
}
