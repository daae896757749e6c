/*
 * Fetches Ogury interstitials, opt-in videos served as REWARDED, and banners by ad unit id, with
 * the SDK calls made on the UI thread. For the two full-screen types the cached ad owns the
 * future. It is created on the calling thread, its listener is bound to that future on the UI
 * thread before load, and the future goes straight back to the caller. Banners instead produce a
 * future of their own, whose outcome is copied into a fresh one.
 */
package com.fyber.fairbid.sdk.mediation.adapter.ogury;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.CachedOptinVideoAdListener;
import com.fyber.mediation.OguryCachedBannerAd;
import com.fyber.mediation.OguryCachedInterstitialAd;
import com.fyber.mediation.OguryCachedRewardedAd;
import com.fyber.mediation.OguryInterstitialFetchListener;
import com.fyber.mediation.Singleton;

import java.util.EnumSet;
import com.ogury.sdk.Ogury;

/**
 * The Ogury adapter: interstitials, opt-in videos as rewarded ads, and banners, by ad unit id.
 */
public final class OguryAdapter extends BaseNetworkAdapter {

    public OguryAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.OGURY,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER));
    }

    @Override
    public String getMarketingVersion() {
        return Ogury.SDK_VERSION;
    }

    @Override
    public boolean isOnBoard() {
        return classExists("com.ogury.ed.OguryInterstitialAd");
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        String adUnitId = fetchOptions.getNetworkInstanceId();
        AdDisplay adDisplay = AdDisplay.newBuilder().build();
        switch (fetchOptions.getAdType()) {
            case INTERSTITIAL:
                // The cached ad is made before the UI-thread task so that its fetchFuture can be
                // returned at once. The listener receives both that future and the ad.
                OguryCachedInterstitialAd interstitialAd = new OguryCachedInterstitialAd(Singleton.INSTANCE, adUnitId, context, adDisplay);
                uiThreadExecutorService.execute(() -> {
                    interstitialAd.getInterstitialAd().setListener(new OguryInterstitialFetchListener(interstitialAd.fetchFuture, interstitialAd));
                    interstitialAd.getInterstitialAd().load();
                });
                return interstitialAd.fetchFuture;
            case REWARDED:
                OguryCachedRewardedAd rewardedAd = new OguryCachedRewardedAd(Singleton.INSTANCE, adUnitId, context, adDisplay);
                uiThreadExecutorService.execute(() -> {
                    // Same order as for interstitials: the listener is set first, then load runs,
                    // and the result goes to rewardedAd.future.
                    rewardedAd.getOguryAd().setListener(new CachedOptinVideoAdListener(rewardedAd.future, rewardedAd));
                    rewardedAd.getOguryAd().load();
                });
                return rewardedAd.future;
            default:
                SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
                // OguryCachedBannerAd.load() runs on the UI thread and returns its own future.
                // propagate copies its outcome into fetchResult, and Runnable::run does that copy
                // on whichever thread completes the banner's future.
                uiThreadExecutorService.execute(() ->
                        FutureUtils.propagate(new OguryCachedBannerAd(adUnitId, context, adDisplay).load(), fetchResult, Runnable::run));
                return fetchResult;
        }
    }
}
