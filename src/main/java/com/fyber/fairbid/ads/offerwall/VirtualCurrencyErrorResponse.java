package com.fyber.fairbid.ads.offerwall;

/**
 * A failed currency request: the error, the server's message when it sent one, and the currency
 * asked for.
 */
public final class VirtualCurrencyErrorResponse {
    private final OfferWallError error;
    private final String serverErrorMessage;
    private final String currencyId;

    /**
     * Keeps the three values as given; none is checked, so any of them may be null.
     */
    public VirtualCurrencyErrorResponse(OfferWallError error, String serverErrorMessage, String currencyId) {
        this.error = error;
        this.serverErrorMessage = serverErrorMessage;
        this.currencyId = currencyId;
    }

    public OfferWallError getError() {
        return error;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public String getCurrencyId() {
        return currencyId;
    }
}
