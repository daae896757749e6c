/*
 * Turns an analytics event into one that carries the auto-request flag for a mediation request's
 * placement. It first null-checks the ad type, using the given expression text in the error
 * message.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.request.MediationRequest;

import kotlin.jvm.internal.Intrinsics;

public final class AdRequestHelper {
    public static AnalyticsEvent withAutoRequestFlag(Constants.AdType adType, String expression, MediationRequest mediationRequest, AnalyticsReporter analyticsReporter, AnalyticsEvent analyticsEvent, Constants.AdType eventAdType) {
        Intrinsics.checkNotNullExpressionValue(adType, expression);
        // Only eventAdType and the request's placement id reach the reporter; adType serves just
        // for the null check above.
        return analyticsReporter.withAutoRequestFlag(analyticsEvent, eventAdType, mediationRequest.getPlacementId());
    }
}
