// Stand-in for the HyprMX SDK: only what the mediation SDK's HyprMX adapter calls. A load answers on
// the main looper: an ad for a placement with a name, none for an empty name; a shown ad plays
// started, impression, closed; a banner reports its impression once attached and its clicks.
package com.hyprmx.android.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HyprMXBannerView extends FrameLayout {
    private final String placementName;
    private HyprMXBannerListener listener;
    private boolean loaded;

    public HyprMXBannerView(Context context, AttributeSet attrs, String placementName, HyprMXBannerSize adSize) {
        super(context, attrs);
        this.placementName = placementName;
        setOnClickListener(v -> listener.onAdClicked(this));
    }

    public void setListener(HyprMXBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !placementName.isEmpty();
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onAdFailedToLoad(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && loaded) {
            listener.onAdImpression(this);
        }
    }

    public void destroy() {
        listener = null;
    }
}
