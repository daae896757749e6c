/*
 * Marks the context's request as flagged whenever a result arrives, ignoring the ad request
 * itself.
 */
package com.fyber.mediation;

public final class AdSessionFlagger implements AdResultListener {
    @Override
    public final void onResult(OfferWallRequest adRequest, RequestContext requestContext) {
        requestContext.request.flagged = true;
    }
}
