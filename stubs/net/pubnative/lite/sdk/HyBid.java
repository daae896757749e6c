// Stand-in for the HyBid (Verve) SDK: only what the mediation SDK's Verve adapter calls. A load
// answers on the main looper: an ad for a non-empty zone id (or markup), an invalid-zone error for
// an empty one; a shown ad plays impression, click, (reward,) dismissal.
package net.pubnative.lite.sdk;

import android.app.Application;

public final class HyBid {
    public static final String SDK_VERSION = "3.1.0";

    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    private HyBid() {
    }

    /** An empty app token fails. */
    public static void initialize(String appToken, Application application, InitialisationListener listener) {
        listener.onInitialisationFinished(appToken != null && !appToken.isEmpty());
    }
}
