// Stand-in for the Ogury SDK: only what the mediation SDK's Ogury adapter calls. A load answers on
// the main looper: loaded for a non-empty ad unit id, error 2008 (no ad) for an empty one; a shown
// ad plays displayed, impression, clicked, (rewarded,) closed.
package com.ogury.ed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ogury.core.OguryError;

/** A banner; once attached it reports its display and impression, its content its clicks. */
public class OguryBannerAdView extends FrameLayout {
    private String adUnitId;
    private OguryBannerAdListener listener;

    public OguryBannerAdView(Context context) {
        super(context);
    }

    public void setAdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(OguryBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty()) {
                listener.onAdError(new OguryError(2008, "No ad to load"));
                return;
            }
            View content = new View(getContext());
            content.setOnClickListener(v -> listener.onAdClicked());
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdLoaded();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getChildCount() > 0) {
            listener.onAdDisplayed();
            listener.onAdImpression();
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
