/*
 * Holds the app's ad listeners, with one primary and one secondary slot each for interstitial,
 * rewarded and banner ads. Each slot is an AtomicReference that starts empty, so readers must
 * handle null, and a listener can be replaced from any thread while events read it.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.concurrent.atomic.AtomicReference;

public final class ListenerRegistry extends Object {

    public final AtomicReference<InterstitialListener> interstitialListener = new AtomicReference<>();
    public final AtomicReference<RewardedListener> rewardedListener = new AtomicReference<>();
    public final AtomicReference<BannerListener> bannerListener = new AtomicReference<>();
    public final AtomicReference<InterstitialListener> secondaryInterstitialListener = new AtomicReference<>();
    public final AtomicReference<RewardedListener> secondaryRewardedListener = new AtomicReference<>();
    public final AtomicReference<BannerListener> secondaryBannerListener = new AtomicReference<>();
}
