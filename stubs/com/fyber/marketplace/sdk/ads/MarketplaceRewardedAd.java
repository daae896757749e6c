// Stand-in for the exchange SDK's rewarded ad (com.fyber.marketplace.sdk.ads): shown once, it
// plays impression, click, reward and close on the main looper, a second apart; shown again, an
// error.
package com.fyber.marketplace.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fyber.marketplace.ads.api.MarketplaceAdError;
import com.fyber.marketplace.ads.api.RewardedAdInteractionListener;

public class MarketplaceRewardedAd extends MarketplaceFullscreenAd {
    public final String markup;
    private boolean available = true;

    public MarketplaceRewardedAd(String markup) {
        this.markup = markup;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public void show(Activity activity, RewardedAdInteractionListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!available) {
            main.post(() -> listener.onError(MarketplaceAdError.AD_NOT_READY));
            return;
        }
        available = false;
        main.post(listener::onImpression);
        main.postDelayed(listener::onClick, 1000);
        main.postDelayed(listener::onReward, 2000);
        main.postDelayed(listener::onClose, 3000);
    }
}
