/*
 * An immutable result of a successful currency request: the constructor sets each final field once
 * and the getters return them unchanged.
 */
package com.fyber.fairbid.ads.offerwall;

/**
 * The coins earned since the last currency request, the newest transaction and the currency.
 */
public final class VirtualCurrencySuccessfulResponse {
    /**
     * No range check is made, so zero, a negative or a fractional amount of coins is kept and
     * returned exactly as the constructor was given it.
     */
    private final double deltaOfCoins;
    private final String latestTransactionId;
    private final String currencyId;
    private final String currencyName;
    private final boolean isDefault;

    public VirtualCurrencySuccessfulResponse(double deltaOfCoins, String latestTransactionId, String currencyId,
                                             String currencyName, boolean isDefault) {
        this.deltaOfCoins = deltaOfCoins;
        this.latestTransactionId = latestTransactionId;
        this.currencyId = currencyId;
        this.currencyName = currencyName;
        this.isDefault = isDefault;
    }

    public double getDeltaOfCoins() {
        return deltaOfCoins;
    }

    public String getLatestTransactionId() {
        return latestTransactionId;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
