/*
 * Adapts the Vungle SDK. onStart starts it with the config's app id, and performNetworkFetch
 * builds a cached ad per request around a new future and one AdDisplay. Interstitial and rewarded
 * fetches pick a load callback in the switch and then share one Vungle.loadAd call, which also
 * takes the programmatic markup when there is some. Banners branch on programmatic loading
 * themselves and return early. The supported types, SDK version and activity list all come from
 * VungleUtils.
 */
package com.fyber.fairbid.sdk.mediation.adapter.vungle;

import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.vungle.VungleInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.VungleCachedBanner;
import com.fyber.mediation.VungleCachedInterstitialAd;
import com.fyber.mediation.VungleCachedRewardedVideoAd;
import com.fyber.mediation.VungleInterstitialLoadCallback;
import com.fyber.mediation.VungleLoadCallback;
import com.fyber.mediation.VungleUtils;
import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.List;

/**
 * The Vungle network: starts Vungle with the config's "app_id", fetches interstitial, rewarded and
 * banner ads by placement id (or a programmatic ad's markup) and shows them through their cached
 * ads.
 */
public final class VungleAdapter extends BaseNetworkAdapter {

    /**
     * The supported ad types come from VungleUtils rather than a set built here, so they decide
     * which fetches reach performNetworkFetch.
     */
    public VungleAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.VUNGLE,
                VungleUtils.supportedAdTypes);
    }

    @Override
    public String getMarketingVersion() {
        return VungleUtils.sdkVersion;
    }

    @Override
    public List<String> getActivities() {
        return VungleUtils.requiredActivities;
    }

    @Override
    public boolean isOnBoard() {
        return classExists("com.vungle.warren.Vungle");
    }

    @Override
    public MetadataProvider getInterceptor() {
        return VungleInterceptor.INSTANCE;
    }

    @Override
    public void onStart() {
        String appId = getConfigValue("app_id");
        // Without app_id the start ends with INVALID_CREDENTIALS before Vungle.init is called.
        if (appId == null) {
            onStartFailed(AdapterState.INVALID_CREDENTIALS, "no app_id");
            return;
        }
        // Only onSuccess marks the adapter started. onError reports UNKNOWN with the exception's
        // localized message, and a report of an auto-cached placement does nothing here.
        Vungle.init(appId, context, new InitCallback() {
            @Override
            public void onSuccess() {
                adapterStarted.set(Boolean.TRUE);
            }

            @Override
            public void onError(VungleException exception) {
                onStartFailed(AdapterState.UNKNOWN, exception.getLocalizedMessage());
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
            }
        });
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        String instanceId = fetchOptions.getNetworkInstanceId();
        // Markup is set only on a programmatic load and is null otherwise. That null later selects
        // the loadAd overload that takes the placement id alone.
        String markup = fetchOptions.isPmnLoad() ? fetchOptions.getPmnAd().getMarkup() : null;
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        AdDisplay adDisplay = AdDisplay.newBuilder().build();
        // Assigned only in the interstitial and rewarded cases. The banner and default cases
        // return before it would be read.
        LoadAdCallback loadCallback;
        switch (fetchOptions.getAdType()) {
            case INTERSTITIAL: {
                VungleCachedInterstitialAd cachedAd = new VungleCachedInterstitialAd(instanceId, new AdConfig(),
                        VungleInterceptor.INSTANCE, adDisplay);
                // The cached interstitial carries the same markup value that is passed to loadAd
                // below.
                cachedAd.adMarkup = markup;
                loadCallback = new VungleInterstitialLoadCallback(cachedAd, fetchResult);
                break;
            }
            case REWARDED: {
                VungleCachedRewardedVideoAd cachedAd = new VungleCachedRewardedVideoAd(instanceId, new AdConfig(),
                        VungleInterceptor.INSTANCE, adDisplay);
                cachedAd.subPlacement = markup;
                loadCallback = new VungleLoadCallback(cachedAd, fetchResult);
                break;
            }
            case BANNER: {
                VungleCachedBanner cachedAd = new VungleCachedBanner(instanceId, new BannerAdConfig(), uiThreadExecutorService, adDisplay);
                // A banner loads through its own methods: loadPmn with the programmatic ad, or
                // load by placement id alone. Either way it completes fetchResult itself.
                if (fetchOptions.isPmnLoad()) {
                    cachedAd.loadPmn(fetchOptions.getPmnAd(), fetchResult);
                } else {
                    cachedAd.load(fetchResult);
                }
                return fetchResult;
            }
            default:
                // Any other type answers with failedFetch, UNSUPPORTED_AD_TYPE and a message
                // naming the type.
                return failedFetch(RequestFailure.UNSUPPORTED_AD_TYPE, "Vungle does not support " + fetchOptions.getAdType());
        }
        // A waterfall fetch has null markup and calls loadAd(instanceId, callback), while a
        // programmatic fetch also passes its markup. In both cases the callback built above holds
        // fetchResult and the cached ad.
        if (markup == null) {
            Vungle.loadAd(instanceId, loadCallback);
        } else {
            Vungle.loadAd(instanceId, markup, loadCallback);
        }
        return fetchResult;
    }
}
