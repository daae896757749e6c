// Stand-in for the Vungle SDK (6.x API): only what the mediation SDK's Vungle adapter calls. Loads
// answer on the main looper: a fill for a non-empty placement id, error 13 (placement not found) for an
// empty one.
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: rendered it is started and viewed, a click clicks it. */
public class VungleBanner extends FrameLayout {
    private final String placementId;
    private PlayAdCallback callback;

    VungleBanner(Context context, String placementId, PlayAdCallback callback) {
        super(context);
        this.placementId = placementId;
        this.callback = callback;
        setOnClickListener(v -> {
            if (this.callback != null) this.callback.onAdClick(placementId);
        });
    }

    public void renderAd() {
        if (callback != null) {
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
        }
    }

    /**
     * Empty here; Vungle's turns off its own lifecycle handling.
     */
    public void disableLifeCycleManagement(boolean disable) {
    }

    public void destroyAd() {
        callback = null;
    }
}
