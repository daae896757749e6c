// Stand-in for the Amazon Publisher Services (APS) SDK: only what the mediation SDK's Amazon adapter
// calls. An ad fetched with a bid's info answers on the main looper: loaded for non-empty bid info,
// failed for empty; a shown interstitial plays open, impression, click, video completed, closed.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** A banner rendering a bid; once attached it fires its impression, a click reports a click. */
public class DTBAdView extends FrameLayout {
    private final DTBAdBannerListener listener;
    private boolean loaded;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(v -> listener.onAdClicked(this));
    }

    public void fetchAd(String bidInfo) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !bidInfo.isEmpty();
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onAdFailed(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            listener.onImpressionFired(this);
        }
    }

    public void destroy() {
        loaded = false;
    }
}
