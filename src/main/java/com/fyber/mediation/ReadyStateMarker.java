/*
 * On any result, flags the context's request as having its ready state cached and ignores the ad
 * request.
 */
package com.fyber.mediation;

public final class ReadyStateMarker implements AdResultListener {
    @Override
    public final void onResult(OfferWallRequest adRequest, RequestContext requestContext) {
        requestContext.request.readyStateCached = true;
    }
}
