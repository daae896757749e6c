/*
 * Copies two offer-wall request parameters into the outgoing request's extra parameters. The
 * transaction id is stored under ltid on every call. The currency id is stored under currency_id
 * only when non-empty. The extra-parameter map is created the first time it is needed.
 */
package com.fyber.mediation;

import com.fyber.utils.StringUtils;

import java.util.HashMap;

public final class TransactionParamsSetter implements AdResultListener {
    @Override
    public final void onResult(OfferWallRequest adRequest, RequestContext requestContext) {
        String str = (String) adRequest.getParam("TRANSACTION_ID");
        String str2 = (String) adRequest.getParam("CURRENCY_ID");
        RequestOptions request = requestContext.request;
        request.getClass();
        if (StringUtils.isNotEmpty("ltid")) {
            if (request.extraParams == null) {
                request.extraParams = new HashMap<>();
            }
            // The transaction id is stored as read, even when it is null or empty.
            request.extraParams.put("ltid", str);
        }
        if (StringUtils.isNotEmpty(str2)) {
            RequestOptions request2 = requestContext.request;
            request2.getClass();
            if (StringUtils.isNotEmpty("currency_id")) {
                if (request2.extraParams == null) {
                    request2.extraParams = new HashMap<>();
                }
                request2.extraParams.put("currency_id", str2);
            }
        }
    }
}
