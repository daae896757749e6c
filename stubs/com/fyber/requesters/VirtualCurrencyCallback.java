// Stand-in for the offer wall library's currency callback (com.fyber.requesters): the currency
// server's answer, its error answer, or a request that could not be made.
package com.fyber.requesters;

import com.fyber.currency.VirtualCurrencyFailureResponse;
import com.fyber.currency.VirtualCurrencySuccessResponse;

public interface VirtualCurrencyCallback {
    void handleSuccess(VirtualCurrencySuccessResponse response);

    void handleErrorResponse(VirtualCurrencyFailureResponse response);

    void handleError(AdResult result);
}
