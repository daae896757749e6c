/*
 * Fetches myTarget interstitial, rewarded and banner ads for a numeric slot id read from the
 * fetch's instance id. An id that yields no number fails the fetch straight away. Otherwise the
 * future is returned at once, and on the UI thread the cached ad is built, given a listener bound
 * to that future, and loaded.
 */
package com.fyber.fairbid.sdk.mediation.adapter.mytarget;

import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.ScreenMetrics;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.CachedInterstitialAdListener;
import com.fyber.mediation.MyTargetBannerListener;
import com.fyber.mediation.MyTargetCachedBannerAd;
import com.fyber.mediation.MyTargetCachedInterstitialAd;
import com.fyber.mediation.MyTargetCachedRewardedAd;
import com.fyber.mediation.MyTargetRewardedListener;
import com.my.target.ads.MyTargetView;

import java.util.EnumSet;
import com.my.target.common.MyTargetVersion;

/**
 * The myTarget adapter: the instance id is the numeric slot id; the SDK needs no start.
 */
public final class MyTargetAdapter extends BaseNetworkAdapter {

    public MyTargetAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.MYTARGET,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER));
    }

    @Override
    public String getMarketingVersion() {
        return MyTargetVersion.VERSION;
    }

    @Override
    public boolean isOnBoard() {
        return classExists("com.my.target.ads.MyTargetView");
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        Long slot = numericInstanceId(fetchOptions);
        // A null from numericInstanceId fails the fetch with CONFIGURATION_ERROR and quotes the
        // raw instance id between single quotes, so an id of abc shows as 'abc' in the message.
        if (slot == null) {
            return failedFetch(RequestFailure.CONFIGURATION_ERROR, "Invalid instance id: '" + fetchOptions.getNetworkInstanceId() + "'");
        }
        // The cached ad constructors take the slot as an int, so the Long is converted here,
        // before the UI-thread lambda captures it.
        int slotId = slot.intValue();
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        AdDisplay adDisplay = AdDisplay.newBuilder().build();
        uiThreadExecutorService.execute(() -> {
            // Every branch sets its listener before calling load, so the load's outcome reaches
            // fetchResult. Any type other than INTERSTITIAL or REWARDED falls to the default
            // branch, and by the constructor's set that type is BANNER.
            switch (fetchOptions.getAdType()) {
                case INTERSTITIAL:
                    MyTargetCachedInterstitialAd interstitialAd = new MyTargetCachedInterstitialAd(slotId, context, adDisplay);
                    interstitialAd.getInterstitialAd().setListener(new CachedInterstitialAdListener(interstitialAd, fetchResult));
                    interstitialAd.getInterstitialAd().load();
                    break;
                case REWARDED:
                    MyTargetCachedRewardedAd rewardedAd = new MyTargetCachedRewardedAd(slotId, context, adDisplay);
                    rewardedAd.getRewardedAd().setListener(new MyTargetRewardedListener(rewardedAd, fetchResult));
                    rewardedAd.getRewardedAd().load();
                    break;
                default:
                    MyTargetCachedBannerAd bannerAd = new MyTargetCachedBannerAd(slotId, context, new ScreenMetrics(context), adDisplay);
                    // getValue() on bannerView is cast to MyTargetView so that the listener can be
                    // set, and the load started, on that view itself.
                    MyTargetView bannerView = (MyTargetView) bannerAd.bannerView.getValue();
                    bannerView.setListener(new MyTargetBannerListener(bannerAd, fetchResult));
                    bannerView.load();
                    break;
            }
        });
        return fetchResult;
    }
}
