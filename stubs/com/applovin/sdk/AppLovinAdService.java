// Stand-in for the AppLovin SDK: only what the mediation SDK's AppLovin adapter calls. Loads answer
// on the main looper: a fill for a non-empty zone id, error -7 (invalid zone) for an empty one.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    /** Error code of a zone id that is empty or unknown. */
    public static final int INVALID_ZONE = -7;

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        answer(zoneId, listener);
    }

    /** Answers a load on the main looper: an ad for a non-empty zone id, else INVALID_ZONE. */
    public static void answer(String zoneId, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zoneId == null || zoneId.isEmpty()) {
                listener.failedToReceiveAd(INVALID_ZONE);
            } else {
                listener.adReceived(new AppLovinAd() {
                });
            }
        });
    }
}
