package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.mediation.BannerController;

/**
 * The app's API for banner placements, by placement id: show a banner (in the app's container or
 * over the activity), refresh it when its refresh mode is MANUAL, hide and destroy it; the listener
 * hears of the request, the load, the show, the click and errors.
 */
public final class Banner {

    private Banner() {
    }

    private static BannerController controller() {
        return ServiceLocator.INSTANCE.getBannerController();
    }

    /**
     * One listener serves every banner placement; each call replaces the one before.
     */
    public static void setBannerListener(BannerListener listener) {
        ServiceLocator.INSTANCE.getAdListeners().bannerListener.set(listener);
    }

    /** Shows a banner at the bottom of the activity. */
    public static void show(String placementId, Activity activity) {
        show(placementId, new BannerOptions(), activity);
    }

    public static void show(String placementId, BannerOptions bannerOptions, Activity activity) {
        // When placementIdOf gives null, this call and each one below does nothing and reports no
        // error to the app.
        Integer id = FullscreenAds.placementIdOf(placementId);
        if (id != null) {
            // The given activity becomes the foreground one before the show, so the controller
            // works with this activity rather than an older one.
            ServiceLocator.INSTANCE.getContextReference().setForegroundActivity(activity);
            controller().show(bannerOptions, activity, id);
        }
    }

    /** Loads and shows the next banner of a MANUAL banner. */
    public static void refresh(String placementId) {
        Integer id = FullscreenAds.placementIdOf(placementId);
        if (id != null) {
            controller().refresh(id);
        }
    }

    /** Hides the banner and frees its place; showing it again there brings it back. */
    public static void hide(String placementId) {
        Integer id = FullscreenAds.placementIdOf(placementId);
        if (id != null) {
            controller().hide(id);
        }
    }

    /** Removes the banner and ends its refreshes. */
    public static void destroy(String placementId) {
        Integer id = FullscreenAds.placementIdOf(placementId);
        if (id != null) {
            controller().destroy(id);
        }
    }
}
