// Stand-in for Google Mobile Ads (AdMob and Google Ad Manager): only what the mediation SDK's
// AdMob and GAM adapters call. Loads answer on the main looper: a fill for a non-empty ad unit id,
// an invalid-request error for an empty one.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: loads on the main looper; once attached it counts an impression, a click clicks it. */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (adListener != null) adListener.onAdClicked();
        });
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads with no ad size set, where the real AdView throws.
     */
    public void loadAd(AdRequest request) {
        FullScreenAd.answer(adUnitId, () -> {
            loaded = true;
            if (adListener != null) adListener.onAdLoaded();
        }, error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && adListener != null) adListener.onAdImpression();
    }

    public void destroy() {
        adListener = null;
        loaded = false;
    }
}
