// Stand-in for the exchange SDK's interstitial as the bridge gives it (com.fyber.marketplace.fairbid
// .bridge): shown once, it plays impression, click and close on the main looper; shown again, an
// error. The user clicks a second after the impression and closes the ad a second later.
package com.fyber.marketplace.fairbid.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fyber.marketplace.api.ads.AdError;
import com.fyber.marketplace.api.ads.InterstitialAdListener;

public abstract class MarketplaceInterstitialAd {
    public final String markup;
    private boolean available = true;

    protected MarketplaceInterstitialAd(String markup) {
        this.markup = markup;
    }

    public boolean isAvailable() {
        return available;
    }

    public void show(Activity activity, InterstitialAdListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!available) {
            main.post(() -> listener.onError(AdError.AD_NOT_READY));
            return;
        }
        available = false;
        main.post(listener::onImpression);
        main.postDelayed(listener::onClick, 1000);
        main.postDelayed(listener::onClose, 2000);
    }
}
