/*
 * Static facade for interstitials. Every call goes to one FullscreenAds fixed to the INTERSTITIAL
 * ad type, which parses placement ids and logs bad ones. The listener goes into the locator's
 * shared holder, and each call replaces the one before.
 */
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ServiceLocator;

/**
 * The app's API for interstitial placements, by placement id: request a fill, check it, show it;
 * the listener hears of the request, the fill and the show.
 */
public final class Interstitial {
    /**
     * Holds only the ad type, so one static instance serves every call.
     */
    private static final FullscreenAds ADS = new FullscreenAds(Constants.AdType.INTERSTITIAL);

    private Interstitial() {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        ServiceLocator.INSTANCE.getAdListeners().interstitialListener.set(listener);
    }

    public static void request(String placementId) {
        ADS.request(placementId);
    }

    public static boolean isAvailable(String placementId) {
        return ADS.isAvailable(placementId);
    }

    public static void show(String placementId, Activity activity) {
        // This form passes no show options, as null.
        ADS.show(placementId, null, activity);
    }

    public static void show(String placementId, ShowOptions showOptions, Activity activity) {
        ADS.show(placementId, showOptions, activity);
    }

    /**
     * Enable and disable write the same per-placement override, and the last call wins.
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
