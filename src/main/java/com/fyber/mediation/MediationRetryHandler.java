/*
 * A one-argument function that is invoked with a MediationRequest in order to retry it. It first
 * checks that automatic requests are still enabled for the request's placement and ad type. If so,
 * it hands the request and the manager's ActivityProvider to the supplied callback, or starts a
 * mediation request on the manager when no callback was supplied. It always returns Unit.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MediationRetryHandler extends Lambda implements Function1 {

    public final Function2<ActivityProvider, MediationRequest, Unit> requestCallback;
    public final MediationManager mediationManager;

    @Override
    public final Object invoke(Object o) {
        final MediationRequest retryMediationRequest = (MediationRequest) o;
        // Automatic requests turned off since the retry was scheduled: the retry requests nothing.
        if (!MediationManager.getAutoRequestController(mediationManager).isAutoRequestEnabled(retryMediationRequest.getPlacementId(), retryMediationRequest.getAdType())) {
            return Unit.INSTANCE;
        }

        Logger.debug("MediationManager - Running automatic request for " + retryMediationRequest.getAdType() + " - " + retryMediationRequest.getPlacementId());
        // A null callback sends the retry straight to startMediationRequest, which then runs with
        // no callback of its own.
        if (this.requestCallback != null) {
            ActivityProvider activityProvider = MediationManager.getActivityProvider(mediationManager);
            this.requestCallback.invoke(activityProvider, retryMediationRequest);
        } else {
            MediationManager mediationManager = this.mediationManager;
            mediationManager.startMediationRequest(retryMediationRequest, (Function2) null);
        }
        return Unit.INSTANCE;
    }

    public MediationRetryHandler(Function2<? super ActivityProvider, ? super MediationRequest, Unit> callback, MediationManager mediationManager) {
        // The 1 passed to Lambda is the function's arity, matching the single request argument
        // that invoke takes.
        super(1);
        this.requestCallback = (Function2<ActivityProvider, MediationRequest, Unit>) callback;
        this.mediationManager = mediationManager;
    }
}
