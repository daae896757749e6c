// Stand-in for the HyprMX SDK: only what the mediation SDK's HyprMX adapter calls. A load answers on
// the main looper: an ad for a placement with a name, none for an empty name; a shown ad plays
// started, impression, closed; a banner reports its impression once attached and its clicks.
package com.hyprmx.android.sdk.placement;

import android.os.Handler;
import android.os.Looper;

public final class Placement {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String name;
    private PlacementListener listener;
    private boolean available;

    public Placement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlacementListener(PlacementListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            available = !name.isEmpty();
            if (available) {
                listener.onAdAvailable(this);
            } else {
                listener.onAdNotAvailable(this);
            }
        });
    }

    public boolean isAdAvailable() {
        return available;
    }

    public void showAd() {
        handler.post(() -> {
            available = false;
            listener.onAdStarted(this);
            listener.onAdImpression(this);
            listener.onAdClosed(this, true);
        });
    }
}
