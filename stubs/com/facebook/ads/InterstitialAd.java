// Stand-in for Meta Audience Network's SDK: only what the mediation SDK's Meta adapter calls. A load
// answers on the main looper: loaded for a non-empty placement id, error 1001 (no fill) for an empty
// one; a shown interstitial plays displayed, impression, click, dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = !placementId.isEmpty();
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        handler.post(() -> {
            loaded = false;
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            // Clicks with no tap; Audience Network reports a click only on a user tap.
            listener.onAdClicked(this);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }
}
