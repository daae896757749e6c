// Stand-in for the Pangle SDK: only what the mediation SDK's Pangle adapter calls. Loads answer on the
// main looper: a fill for a non-empty slot id, error 40006 (slot id invalid) for an empty one.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/** A banner: once its view is attached it is showed, a click clicks it. */
public class PAGBannerAd implements PangleAd {
    private final FrameLayout bannerView;
    private PAGBannerAdInteractionListener listener;

    private PAGBannerAd(Context context) {
        bannerView = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null) listener.onAdShowed();
            }
        };
        bannerView.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
    }

    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        PangleAd.answer(slotId, () -> listener.onAdLoaded(new PAGBannerAd(PAGSdk.getContext())), listener::onError);
    }

    public FrameLayout getBannerView() {
        return bannerView;
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
