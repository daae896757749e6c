/*
 * Keeps a process-wide record of placement ids whose first interstitial request has been let
 * through, and answers whether a new request may take that slot.
 */
package com.fyber.mediation;

import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialRequestGate {
    public static final InterstitialRequestGate INSTANCE = new InterstitialRequestGate();
    /**
     * This class only adds ids and never removes them, so a placement reserved once is refused on
     * every later call in the process.
     */
    public static final LinkedHashSet requestedPlacementIds = new LinkedHashSet<>();

    // Grants only the first manual, non-test request per placement; later ones are refused
    public final synchronized boolean tryReserveRequest(MediationRequest mediationRequest, Placement placement) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(placement, "placement");
        boolean reserved;
        if (!mediationRequest.isTestSuiteRequest() && placement.getDefaultAdUnit().gateFirstRequest
                && !mediationRequest.isAutoRequest() && !mediationRequest.isRefresh()
                && !requestedPlacementIds.contains(placement.getId())) {
            reserved = true;
        } else {
            reserved = false;
        }
        // The check and the add run under one lock, so concurrent calls through INSTANCE cannot
        // both reserve an id. For example, two manual requests for one placement return true, then
        // false. Test-suite, auto and refresh requests, and placements without gateFirstRequest,
        // get false and add nothing.
        if (reserved) {
            requestedPlacementIds.add(placement.getId());
        }
        return reserved;
    }
}
