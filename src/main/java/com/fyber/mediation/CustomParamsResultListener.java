/*
 * Copies an offer wall request's placement, request id and custom parameters into the options of
 * the request context, and marks those options as having custom parameters set.
 */
package com.fyber.mediation;

import com.fyber.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class CustomParamsResultListener implements AdResultListener {
    @Override
    public final void onResult(OfferWallRequest adRequest, RequestContext requestContext) {
        String requestId = adRequest.requestId;
        // A missing request id is replaced by a random UUID and written back to the ad request, so
        // both objects carry the same id.
        if (StringUtils.isEmpty(requestId)) {
            requestId = UUID.randomUUID().toString();
            adRequest.requestId = requestId;
        }
        RequestOptions request = requestContext.request;
        request.placementId = adRequest.placementId;
        request.customParamsSet = true;
        request.requestId = requestId;
        HashMap extras = adRequest.extras;
        // Custom parameters sit under the CUSTOM_PARAMS_KEY extra; with no extras map there are
        // none to copy.
        Map map = extras != null ? (Map) extras.get("CUSTOM_PARAMS_KEY") : null;
        if (MapUtils.isNotEmpty(map)) {
            // Merges into parameters already present instead of replacing them; on a duplicate key
            // the incoming value wins.
            if (request.customParams == null) {
                request.customParams = new HashMap();
            }
            request.customParams.putAll(map);
        }
    }
}
