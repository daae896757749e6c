/*
 * Fetches Meta Audience Network interstitial and banner ads for a placement id. Each fetch gets
 * its own result future and AdDisplay. performNetworkFetch returns the future at once and leaves
 * the SDK work to a task on the UI thread, where a listener or the banner's load completes that
 * future. isOnBoard tells, by looking up an SDK class, whether the Meta SDK is linked in.
 */
package com.fyber.fairbid.sdk.mediation.adapter.meta;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.ScreenMetrics;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.FacebookBannerAd;
import com.fyber.mediation.InterstitialFetchListener;
import com.fyber.mediation.MetaCachedInterstitialAd;

import java.util.EnumSet;
import com.facebook.ads.BuildConfig;

/**
 * The Meta Audience Network adapter: interstitials and banners by placement id.
 */
public final class MetaAdapter extends BaseNetworkAdapter {

    public MetaAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.META,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.BANNER));
    }

    @Override
    public String getMarketingVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public boolean isOnBoard() {
        return classExists("com.facebook.ads.InterstitialAd");
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        // The future goes back to the caller before the UI-thread task has run, so the result must
        // be read from the future, never taken from this method's return alone.
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        String placementId = fetchOptions.getNetworkInstanceId();
        AdDisplay adDisplay = AdDisplay.newBuilder().build();
        // Meta ad objects are built and loaded inside this UI-thread task. Any type other than
        // INTERSTITIAL takes the banner branch, and by the constructor's set that type is BANNER.
        uiThreadExecutorService.execute(() -> {
            if (fetchOptions.getAdType() == Constants.AdType.INTERSTITIAL) {
                InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
                // The listener is attached before loadAd, so the outcome of the load reaches
                // fetchResult together with the cached ad that wraps this InterstitialAd.
                interstitialAd.setAdListener(new InterstitialFetchListener(new MetaCachedInterstitialAd(interstitialAd, adDisplay), fetchResult));
                interstitialAd.loadAd();
            } else {
                new FacebookBannerAd(context, placementId, new ScreenMetrics(context), adDisplay).load(fetchResult);
            }
        });
        return fetchResult;
    }
}
