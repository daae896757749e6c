/*
 * Creates HyBid interstitial, rewarded and banner-view objects for a context, with each ad wired
 * to the given listener.
 */
package com.fyber.mediation;

import android.content.Context;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;
import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;
import net.pubnative.lite.sdk.views.HyBidAdView;

/**
 * Factory class for instantiating HyBid Ad classes.
 */
public final class HyBidAdFactory {

    public static final HyBidInterstitialAd createInterstitial(Context context, String zoneId, HyBidInterstitialListener hyBidInterstitialListener) {
        return new HyBidInterstitialAd(context, zoneId, hyBidInterstitialListener);
    }

    /**
     * adId is passed to HyBid ahead of zoneId, the opposite of this method's own parameter order,
     * so callers supply each value under the name shown here.
     */
    public static final HyBidInterstitialAd createInterstitialWithId(Context context, String zoneId, String adId, HyBidInterstitialListener hyBidInterstitialListener) {
        return new HyBidInterstitialAd(context, adId, zoneId, hyBidInterstitialListener);
    }

    public static final HyBidRewardedAd createRewarded(Context context, String zoneId, VerveRewardedAdListener verveRewardedAdListener) {
        return new HyBidRewardedAd(context, zoneId, verveRewardedAdListener);
    }

    /**
     * Uses the same argument order as createInterstitialWithId: adId first, then zoneId.
     */
    public static final HyBidRewardedAd createRewardedWithId(Context context, String zoneId, String adId, VerveRewardedAdListener verveRewardedAdListener) {
        return new HyBidRewardedAd(context, adId, zoneId, verveRewardedAdListener);
    }

    public static final HyBidAdView createAdView(Context context) {
        return new HyBidAdView(context);
    }
}
