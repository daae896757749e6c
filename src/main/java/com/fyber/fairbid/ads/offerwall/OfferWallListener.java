package com.fyber.fairbid.ads.offerwall;

/**
 * The app's listener of the offer wall: shown, not shown and closed, by placement id.
 */
public interface OfferWallListener {
    void onShow(String placementId);

    /**
     * Called instead of onShow when the wall could not be shown.
     */
    void onShowError(String placementId, OfferWallError error);

    void onClose(String placementId);
}
