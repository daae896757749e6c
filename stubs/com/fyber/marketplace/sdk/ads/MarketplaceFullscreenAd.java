// Stand-in for the exchange SDK's full screen ad (com.fyber.marketplace.sdk.ads): ready until it
// is shown.
package com.fyber.marketplace.sdk.ads;

import android.app.Activity;

import com.fyber.marketplace.ads.api.RewardedAdInteractionListener;

public abstract class MarketplaceFullscreenAd {
    public abstract boolean isAvailable();

    public abstract void show(Activity activity, RewardedAdInteractionListener listener);
}
