/*
 * Adapts the HyBid SDK for Verve ads. onStart stores the config's app token and starts HyBid.
 * performNetworkFetch builds a cached ad per request and returns its future, while the load runs
 * on the UI thread. One HyBidAdFactory is shared by every cached ad this adapter makes, and banner
 * fetches also receive the stored app token, the UI-thread executor and the full fetch options.
 */
package com.fyber.fairbid.sdk.mediation.adapter.verve;

import android.app.Application;
import android.content.Context;

import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.AdDisplayFactory;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.HyBidAdFactory;
import com.fyber.mediation.VerveCachedBannerAd;
import com.fyber.mediation.VerveCachedAd;
import com.fyber.mediation.VerveRewardedCachedAd;

import net.pubnative.lite.sdk.HyBid;

import java.util.EnumSet;

/**
 * The Verve adapter, on the HyBid SDK: interstitials, rewarded ads and banners by zone id; banners
 * also render programmatic markup.
 */
public final class VerveAdapter extends BaseNetworkAdapter {
    /**
     * Made once per adapter and passed to each interstitial, rewarded and banner cached ad.
     */
    public final HyBidAdFactory verveSDKAPIWrapper = new HyBidAdFactory();
    /**
     * Set by onStart from config. It stays null until then, or when the config lacks the key, and
     * banner fetches pass it on as it stands.
     */
    public String appToken;

    public VerveAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.VERVE,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER));
    }

    @Override
    public String getMarketingVersion() {
        return HyBid.SDK_VERSION;
    }

    @Override
    public boolean isOnBoard() {
        return classExists("net.pubnative.lite.sdk.HyBid");
    }

    /** Starts HyBid with the config's "app_token". */
    @Override
    public void onStart() {
        appToken = getConfigValue("app_token");
        if (appToken == null) {
            onStartFailed(AdapterState.INVALID_CREDENTIALS, "no app_token");
            return;
        }
        // HyBid is handed the Application, so the context's application context is cast to one.
        // The callback's boolean decides between marking the adapter started and reporting
        // UNKNOWN.
        HyBid.initialize(appToken, (Application) context.getApplicationContext(), success -> {
            if (success) {
                adapterStarted.set(Boolean.TRUE);
            } else {
                onStartFailed(AdapterState.UNKNOWN, "HyBid did not start");
            }
        });
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        String zoneId = fetchOptions.getNetworkInstanceId();
        switch (fetchOptions.getAdType()) {
            case INTERSTITIAL:
                VerveCachedAd interstitialAd = new VerveCachedAd(verveSDKAPIWrapper, context, zoneId);
                // The bound method reference reads interstitialAd.interstitialAd at once on the
                // calling thread, and only load() itself runs on the UI thread. The cached ad's
                // result future goes back before the load finishes.
                uiThreadExecutorService.execute(interstitialAd.interstitialAd::load);
                return interstitialAd.result;
            case REWARDED:
                VerveRewardedCachedAd rewardedAd = new VerveRewardedCachedAd(verveSDKAPIWrapper, context, zoneId,
                        AdDisplayFactory.createAdDisplay("newBuilder().build()"));
                // Same pattern as for interstitials: the rewarded object is read now and loads on
                // the UI thread, and the caller waits on rewardedAd.result.
                uiThreadExecutorService.execute(rewardedAd.rewardedAd::load);
                return rewardedAd.result;
            default:
                SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
                // The banner's fetch runs on the UI thread and returns its own future. That
                // future's outcome is copied into fetchResult, which the caller already holds.
                uiThreadExecutorService.execute(() -> FutureUtils.propagate(
                        new VerveCachedBannerAd(verveSDKAPIWrapper, context, zoneId, appToken, uiThreadExecutorService).fetch(fetchOptions),
                        fetchResult, Runnable::run));
                return fetchResult;
        }
    }
}
