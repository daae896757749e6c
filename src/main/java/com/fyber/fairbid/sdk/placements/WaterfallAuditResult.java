package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.mediation.MediationSettings;

import java.util.Collections;
import java.util.List;

/**
 * The outcome of a placement's waterfall: every network's result in waterfall order, the winner
 * (tmnResult, the first fill), the fill to fall back to when the winner cannot show, and when
 * the waterfall ran.
 */
public class WaterfallAuditResult {
    public final Placement placement;
    public final MediationSettings adUnit;
    public final MediationRequest mediationRequest;
    public final NetworkResult tmnResult;
    /** The next fill after the winner. */
    public final NetworkResult fallbackResult;
    public final long startedAt;
    public final long endedAt;
    public final List<NetworkResult> results;

    public WaterfallAuditResult(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest,
                                NetworkResult tmnResult, long startedAt, long endedAt, List<NetworkResult> results) {
        this.placement = placement;
        this.adUnit = adUnit;
        this.mediationRequest = mediationRequest;
        this.tmnResult = tmnResult;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.results = results;
        NetworkResult fallback = null;
        // The fallback is the first successful fetch in results order other than the winner, which
        // is compared by identity. For example, with results [A failed, B won, C filled] it is C.
        // With no such fetch it is null.
        for (NetworkResult result : results) {
            // A result with no fetch result counts as no fill.
            if (result != tmnResult && result.getFetchResult() != null && result.getFetchResult().isSuccess()) {
                fallback = result;
                break;
            }
        }
        this.fallbackResult = fallback;
    }

    /** A waterfall that gave nothing. */
    public WaterfallAuditResult(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest,
                                long startedAt, long endedAt) {
        // No winner and no results, so fallbackResult is null.
        this(placement, adUnit, mediationRequest, null, startedAt, endedAt, Collections.emptyList());
    }
}
