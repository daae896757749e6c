package com.fyber.fairbid.ads.offerwall;

/**
 * A currency request: the currency to ask for (null: the app's default one) and whether the user is
 * shown a toast when coins were earned.
 */
public final class VirtualCurrencyRequestOptions {
    private final boolean toastOnReward;
    private final String currencyId;

    public VirtualCurrencyRequestOptions(boolean toastOnReward, String currencyId) {
        this.toastOnReward = toastOnReward;
        this.currencyId = currencyId;
    }

    /**
     * The Kotlin internal suffix keeps these getters for the SDK's own use, not the app's.
     */
    public boolean getToastOnReward$fairbid_sdk_release() {
        return toastOnReward;
    }

    public String getCurrencyId$fairbid_sdk_release() {
        return currencyId;
    }
}
