// Stand-in for the Vungle SDK (6.x API): only what the mediation SDK's Vungle adapter calls. Loads
// answer on the main looper: a fill for a non-empty placement id, error 13 (placement not found) for an
// empty one.
package com.vungle.warren;

import java.util.HashSet;
import java.util.Set;

public final class Banners {
    private static final Set<String> LOADED = new HashSet<>();

    private Banners() {
    }

    public static void loadBanner(String placementId, BannerAdConfig config, LoadAdCallback callback) {
        Vungle.answer(placementId, null, LOADED, callback);
    }

    public static void loadBanner(String placementId, String markup, BannerAdConfig config, LoadAdCallback callback) {
        Vungle.answer(placementId, markup, LOADED, callback);
    }

    public static VungleBanner getBanner(String placementId, BannerAdConfig config, PlayAdCallback callback) {
        return getBanner(placementId, null, config, callback);
    }

    /** The loaded banner of the placement, once; null when none is loaded. */
    public static VungleBanner getBanner(String placementId, String markup, BannerAdConfig config, PlayAdCallback callback) {
        return LOADED.remove(Vungle.key(placementId, markup)) ? new VungleBanner(Vungle.appContext, placementId, callback) : null;
    }
}
