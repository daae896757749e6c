package com.fyber.mediation;

import com.fyber.utils.StringUtils;

import java.util.HashMap;

/**
 * Copies the request's transaction and currency ids into the outgoing request parameters.
 */
public final class TransactionParamsSetter implements AdResultListener {
    @Override
    public final void onAdResult(AdRequest3 adRequest, RequestContext requestContext) {
        String str = (String) adRequest.getParam("TRANSACTION_ID");
        String str2 = (String) adRequest.getParam("CURRENCY_ID");
        RequestParams request = requestContext.request;
        request.getClass();
        // This check is on a fixed key, so the transaction id is always put, even when null.
        if (StringUtils.isNotEmpty("ltid")) {
            if (request.params == null) {
                request.params = new HashMap<>();
            }
            request.params.put("ltid", str);
        }
        // The currency id is added only when it is not empty.
        if (StringUtils.isNotEmpty(str2)) {
            RequestParams request2 = requestContext.request;
            request2.getClass();
            if (StringUtils.isNotEmpty("currency_id")) {
                if (request2.params == null) {
                    request2.params = new HashMap<>();
                }
                request2.params.put("currency_id", str2);
            }
        }
    }
}
