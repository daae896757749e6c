// Stand-in for the AppLovin SDK: only what the mediation SDK's AppLovin adapter calls. Loads answer
// on the main looper: a fill for a non-empty zone id, error -7 (invalid zone) for an empty one.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

/** Shows an interstitial: displayed, clicked, hidden. */
public class AppLovinInterstitialAdDialog {
    private AppLovinAdClickListener clickListener;
    private AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        this.clickListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void showAndRender(AppLovinAd ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad == null || displayListener == null) return;
            displayListener.adDisplayed(ad);
            if (clickListener != null) clickListener.adClicked(ad);
            displayListener.adHidden(ad);
        });
    }
}
