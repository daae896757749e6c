// Stand-in for the Vungle SDK (6.x API): only what the mediation SDK's Vungle adapter calls. Loads
// answer on the main looper: a fill for a non-empty placement id, error 13 (placement not found) for an
// empty one.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public final class Vungle {
    /** The loaded placements that have not been played, with their markup. */
    private static final Set<String> LOADED = new HashSet<>();
    static Context appContext;

    private Vungle() {
    }

    /**
     * App id ignored, init always succeeds here; Vungle's can call onError.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        appContext = context.getApplicationContext();
        post(callback::onSuccess);
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        answer(placementId, null, LOADED, callback);
    }

    public static void loadAd(String placementId, String markup, LoadAdCallback callback) {
        answer(placementId, markup, LOADED, callback);
    }

    public static boolean canPlayAd(String placementId) {
        return LOADED.contains(key(placementId, null));
    }

    public static boolean canPlayAd(String placementId, String markup) {
        return LOADED.contains(key(placementId, markup));
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        playAd(placementId, null, config, callback);
    }

    /** Plays the loaded ad: start, viewed, click, rewarded, end. */
    public static void playAd(String placementId, String markup, AdConfig config, PlayAdCallback callback) {
        // Click and reward fire on every play here; in Vungle they follow the user.
        post(() -> {
            if (!LOADED.remove(key(placementId, markup))) {
                callback.onError(placementId, new VungleException(VungleException.CAN_NOT_PLAY_AD));
                return;
            }
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            callback.onAdClick(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId);
        });
    }

    /** Answers a load on the main looper and keeps the loaded placement in the set. */
    static void answer(String placementId, String markup, Set<String> loaded, LoadAdCallback callback) {
        post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                callback.onError(placementId, new VungleException(VungleException.PLACEMENT_NOT_FOUND));
            } else {
                loaded.add(key(placementId, markup));
                callback.onAdLoad(placementId);
            }
        });
    }

    static String key(String placementId, String markup) {
        return markup == null ? placementId : placementId + "|" + markup;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
