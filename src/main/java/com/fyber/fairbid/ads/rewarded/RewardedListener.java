package com.fyber.fairbid.ads.rewarded;

import com.fyber.fairbid.ads.ImpressionData;

/**
 * The app's listener for rewarded placements, called on the main thread with the placement id;
 * {@link #onCompletion} tells whether the user earned the reward.
 */
public interface RewardedListener {
    void onShow(String placementId, ImpressionData impressionData);

    void onClick(String placementId);

    void onHide(String placementId);

    void onShowFailure(String placementId, ImpressionData impressionData);

    void onAvailable(String placementId);

    void onUnavailable(String placementId);

    void onRequestStart(String placementId);

    /**
     * Called with false as well as true, so check userRewarded before granting a reward.
     */
    void onCompletion(String placementId, boolean userRewarded);
}
