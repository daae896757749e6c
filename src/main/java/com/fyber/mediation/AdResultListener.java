/*
 * Callback that receives an offer wall request together with its request context.
 */
package com.fyber.mediation;

public interface AdResultListener {
    void onResult(OfferWallRequest request, RequestContext requestContext);
}
