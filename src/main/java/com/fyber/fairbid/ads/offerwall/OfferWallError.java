package com.fyber.fairbid.ads.offerwall;

/**
 * Why the offer wall could not be shown, or a currency request failed.
 */
public enum OfferWallError {
    DEVICE_NOT_SUPPORTED,
    CONNECTION_ERROR,
    SDK_NOT_STARTED,
    NULL_CONTEXT_REFERENCE,
    SECURITY_TOKEN_NOT_PROVIDED,
    UNKNOWN_ERROR,
    /**
     * These three concern currency responses: unreadable, badly signed, or an error from the
     * server.
     */
    INVALID_VIRTUAL_CURRENCY_RESPONSE,
    INVALID_VIRTUAL_CURRENCY_RESPONSE_SIGNATURE,
    VIRTUAL_CURRENCY_SERVER_RETURNED_ERROR
}
