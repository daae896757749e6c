// Stand-in for the offer wall library's currency answer (com.fyber.currency): the coins earned since
// the last transaction asked about, the newest transaction and the currency.
package com.fyber.currency;

public final class VirtualCurrencySuccessResponse {
    private final double currencyAmount;
    private final String latestTransactionId;
    private final String currencyId;
    private final String currencyName;
    private final boolean defaultCurrency;

    public VirtualCurrencySuccessResponse(double currencyAmount, String latestTransactionId, String currencyId,
                                          String currencyName, boolean defaultCurrency) {
        this.currencyAmount = currencyAmount;
        this.latestTransactionId = latestTransactionId;
        this.currencyId = currencyId;
        this.currencyName = currencyName;
        this.defaultCurrency = defaultCurrency;
    }

    public double getCurrencyAmount() {
        return currencyAmount;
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

    public boolean isDefaultCurrency() {
        return defaultCurrency;
    }
}
