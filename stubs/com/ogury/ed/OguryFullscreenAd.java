// Stand-in for the Ogury SDK: only what the mediation SDK's Ogury adapter calls. A load answers on
// the main looper: loaded for a non-empty ad unit id, error 2008 (no ad) for an empty one; a shown
// ad plays displayed, impression, clicked, (rewarded,) closed.
package com.ogury.ed;

import android.os.Handler;
import android.os.Looper;

import com.ogury.core.OguryError;

/** What the interstitial and the opt-in video share: load, state and the played events. */
public abstract class OguryFullscreenAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    OguryAdListener listener;
    private boolean loaded;

    OguryFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void load() {
        handler.post(() -> {
            if (adUnitId.isEmpty()) {
                listener.onAdError(new OguryError(2008, "No ad to load"));
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        handler.post(() -> {
            loaded = false;
            listener.onAdDisplayed();
            listener.onAdImpression();
            listener.onAdClicked();
            onPlayed();
            listener.onAdClosed();
        });
    }

    void onPlayed() {
    }
}
