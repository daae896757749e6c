package com.fyber.fairbid.ads.offerwall;

/**
 * The app's listener of currency requests: the coins earned, or why the request failed.
 */
public interface VirtualCurrencyListener {
    void onVirtualCurrencySuccess(VirtualCurrencySuccessfulResponse response);

    /**
     * Called instead of onVirtualCurrencySuccess when the request fails.
     */
    void onVirtualCurrencyError(VirtualCurrencyErrorResponse error);
}
