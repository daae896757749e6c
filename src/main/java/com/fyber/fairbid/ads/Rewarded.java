/*
 * Static facade for rewarded ads. It mirrors Interstitial but goes through a FullscreenAds fixed
 * to the REWARDED ad type, where placement ids are parsed and bad ones are logged. The listener is
 * kept in the locator's shared holder and replaced on each call.
 */
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ServiceLocator;

/**
 * The app's API for rewarded placements, by placement id: request a fill, check it, show it;
 * the listener hears of the request, the fill, the show and the reward.
 */
public final class Rewarded {
    /**
     * A single instance carrying only the ad type, shared by all the static methods.
     */
    private static final FullscreenAds ADS = new FullscreenAds(Constants.AdType.REWARDED);

    private Rewarded() {
    }

    public static void setRewardedListener(RewardedListener listener) {
        ServiceLocator.INSTANCE.getAdListeners().rewardedListener.set(listener);
    }

    public static void request(String placementId) {
        ADS.request(placementId);
    }

    public static boolean isAvailable(String placementId) {
        return ADS.isAvailable(placementId);
    }

    public static void show(String placementId, Activity activity) {
        // No show options here, so none reach the display manager.
        ADS.show(placementId, null, activity);
    }

    public static void show(String placementId, ShowOptions showOptions, Activity activity) {
        ADS.show(placementId, showOptions, activity);
    }

    /**
     * Both toggles set one per-placement override, and a later call replaces an earlier one.
     */
    public static void enableAutoRequesting(String placementId) {
        ADS.setAutoRequesting(placementId, true);
    }

    public static void disableAutoRequesting(String placementId) {
        ADS.setAutoRequesting(placementId, false);
    }

    public static ImpressionData getImpressionData(String placementId) {
        return ADS.getImpressionData(placementId);
    }

    public static void notifyLoss(String placementId, LossNotificationReason reason) {
        ADS.notifyLoss(placementId, reason);
    }
}
