/*
 * Turns the outcomes of a virtual-currency request into public offer wall responses and delivers
 * them to a listener held through a reference. AdResult errors and server failure responses are
 * each mapped to an OfferWallError and wrapped with the requested currency id, while success
 * responses are copied field by field. Every path then reads the listener from the holder's
 * reference and, only if it is present, calls it and records the outcome with the holder's
 * tracker. When the reference yields null, nothing is delivered or tracked.
 */
package com.fyber.mediation;

import com.fyber.currency.VirtualCurrencyFailureResponse;
import com.fyber.currency.VirtualCurrencySuccessResponse;
import com.fyber.fairbid.ads.offerwall.OfferWallError;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyErrorResponse;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyListener;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyRequestOptions;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencySuccessfulResponse;
import com.fyber.requesters.AdResult;
import com.fyber.requesters.VirtualCurrencyCallback;

import kotlin.jvm.internal.Intrinsics;

public final class VirtualCurrencyResponseHandler implements VirtualCurrencyCallback {

    /**
     * Options of the originating request, which supply the currency id attached to each error
     * response.
     */
    public final VirtualCurrencyRequestOptions options;
    public final VirtualCurrencyListenerHolder listenerHolder;

    public VirtualCurrencyResponseHandler(VirtualCurrencyRequestOptions virtualCurrencyRequestOptions, VirtualCurrencyListenerHolder virtualCurrencyListenerHolder) {
        this.options = virtualCurrencyRequestOptions;
        this.listenerHolder = virtualCurrencyListenerHolder;
    }

    @Override
    public final void handleError(AdResult adResult) {
        OfferWallError offerWallError = OfferWallError.UNKNOWN_ERROR;
        // A null result is treated as UNKNOWN_ERROR, and any result not listed below keeps the
        // UNKNOWN_ERROR default set above.
        switch (adResult == null ? AdResult.UNKNOWN_ERROR : adResult) {
            case DEVICE_NOT_SUPPORTED:
                offerWallError = OfferWallError.DEVICE_NOT_SUPPORTED;
                break;
            case CONNECTION_ERROR:
                offerWallError = OfferWallError.CONNECTION_ERROR;
                break;
            case SDK_NOT_STARTED:
                offerWallError = OfferWallError.SDK_NOT_STARTED;
                break;
            case NULL_CONTEXT_REFERENCE:
                offerWallError = OfferWallError.NULL_CONTEXT_REFERENCE;
                break;
            case SECURITY_TOKEN_NOT_PROVIDED:
                offerWallError = OfferWallError.SECURITY_TOKEN_NOT_PROVIDED;
                break;
        }
        // The description is null only when adResult was null, so a null result yields an error
        // response with no message.
        String e = adResult != null ? adResult.getDescription() : null;
        // The currency id comes from the request options, because an AdResult carries none.
        VirtualCurrencyErrorResponse virtualCurrencyErrorResponse = new VirtualCurrencyErrorResponse(offerWallError, e, this.options.getCurrencyId$fairbid_sdk_release());
        VirtualCurrencyListenerHolder virtualCurrencyListenerHolder = this.listenerHolder;
        virtualCurrencyListenerHolder.getClass();
        Intrinsics.checkNotNullParameter(virtualCurrencyErrorResponse, "error");
        // When get() returns null, the error is neither delivered nor tracked.
        VirtualCurrencyListener virtualCurrencyListener = virtualCurrencyListenerHolder.listenerReference.get();
        if (virtualCurrencyListener != null) {
            virtualCurrencyListener.onVirtualCurrencyError(virtualCurrencyErrorResponse);
            // Tracking runs after the listener callback, so an exception thrown by the listener
            // skips tracking.
            virtualCurrencyListenerHolder.tracker.trackError(virtualCurrencyListenerHolder.requestOptions, virtualCurrencyErrorResponse);
        }
    }

    @Override
    public final void handleSuccess(VirtualCurrencySuccessResponse virtualCurrencySuccessResponse) {
        Intrinsics.checkNotNullParameter(virtualCurrencySuccessResponse, "response");
        // Copies the amount, latest transaction id, currency id, currency name and
        // default-currency flag into the public response type.
        VirtualCurrencySuccessfulResponse virtualCurrencySuccessfulResponse = new VirtualCurrencySuccessfulResponse(virtualCurrencySuccessResponse.getCurrencyAmount(), virtualCurrencySuccessResponse.getLatestTransactionId(), virtualCurrencySuccessResponse.getCurrencyId(), virtualCurrencySuccessResponse.getCurrencyName(), virtualCurrencySuccessResponse.isDefaultCurrency());
        VirtualCurrencyListenerHolder virtualCurrencyListenerHolder = this.listenerHolder;
        virtualCurrencyListenerHolder.getClass();
        Intrinsics.checkNotNullParameter(virtualCurrencySuccessfulResponse, "response");
        VirtualCurrencyListener virtualCurrencyListener = virtualCurrencyListenerHolder.listenerReference.get();
        // As with errors, the success is delivered and tracked only when the listener reference
        // yields a listener.
        if (virtualCurrencyListener != null) {
            virtualCurrencyListener.onVirtualCurrencySuccess(virtualCurrencySuccessfulResponse);
            virtualCurrencyListenerHolder.tracker.trackSuccess(virtualCurrencyListenerHolder.requestOptions, virtualCurrencySuccessfulResponse);
        }
    }

    @Override
    public final void handleErrorResponse(VirtualCurrencyFailureResponse virtualCurrencyFailureResponse) {
        Intrinsics.checkNotNullParameter(virtualCurrencyFailureResponse, "response");
        VirtualCurrencyFailureResponse.ErrorType errorType = virtualCurrencyFailureResponse.getErrorType();
        OfferWallError offerWallError = OfferWallError.UNKNOWN_ERROR;
        // A null or unmapped type falls to UNKNOWN_ERROR through default.
        switch (errorType == null ? VirtualCurrencyFailureResponse.ErrorType.ERROR_OTHER : errorType) {
            // A switch matches cases regardless of where default is written. For example,
            // SERVER_RETURNED_ERROR becomes VIRTUAL_CURRENCY_SERVER_RETURNED_ERROR, while
            // ERROR_OTHER becomes UNKNOWN_ERROR.
            default:
                offerWallError = OfferWallError.UNKNOWN_ERROR;
                break;
            case ERROR_INVALID_RESPONSE:
                offerWallError = OfferWallError.INVALID_VIRTUAL_CURRENCY_RESPONSE;
                break;
            case ERROR_INVALID_RESPONSE_SIGNATURE:
                offerWallError = OfferWallError.INVALID_VIRTUAL_CURRENCY_RESPONSE_SIGNATURE;
                break;
            case SERVER_RETURNED_ERROR:
                offerWallError = OfferWallError.VIRTUAL_CURRENCY_SERVER_RETURNED_ERROR;
                break;
        }
        // Unlike handleError, the message comes from the failure response itself rather than from
        // an enum description.
        VirtualCurrencyErrorResponse virtualCurrencyErrorResponse = new VirtualCurrencyErrorResponse(offerWallError, virtualCurrencyFailureResponse.getErrorMessage(), this.options.getCurrencyId$fairbid_sdk_release());
        VirtualCurrencyListenerHolder virtualCurrencyListenerHolder = this.listenerHolder;
        virtualCurrencyListenerHolder.getClass();
        Intrinsics.checkNotNullParameter(virtualCurrencyErrorResponse, "error");
        VirtualCurrencyListener virtualCurrencyListener = virtualCurrencyListenerHolder.listenerReference.get();
        // Delivery and tracking follow the same rule as in handleError: both are skipped when the
        // listener reference yields null.
        if (virtualCurrencyListener != null) {
            virtualCurrencyListener.onVirtualCurrencyError(virtualCurrencyErrorResponse);
            virtualCurrencyListenerHolder.tracker.trackError(virtualCurrencyListenerHolder.requestOptions, virtualCurrencyErrorResponse);
        }
    }
}
