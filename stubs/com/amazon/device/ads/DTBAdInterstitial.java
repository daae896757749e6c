// Stand-in for the Amazon Publisher Services (APS) SDK: only what the mediation SDK's Amazon adapter
// calls. An ad fetched with a bid's info answers on the main looper: loaded for non-empty bid info,
// failed for empty; a shown interstitial plays open, impression, click, video completed, closed.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class DTBAdInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private final DTBAdInterstitialListener listener;

    public DTBAdInterstitial(Activity activity, DTBAdInterstitialListener listener) {
        this.view = new View(activity);
        this.listener = listener;
    }

    public void fetchAd(String bidInfo) {
        handler.post(() -> {
            if (bidInfo.isEmpty()) {
                listener.onAdFailed(view);
            } else {
                listener.onAdLoaded(view);
            }
        });
    }

    public void show() {
        handler.post(() -> {
            listener.onAdOpen(view);
            listener.onImpressionFired(view);
            listener.onAdClicked(view);
            listener.onVideoCompleted(view);
            listener.onAdClosed(view);
        });
    }
}
