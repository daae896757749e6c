/*
 * Adapts the Pangle SDK. onStart starts it with one config value, and performNetworkFetch builds a
 * cached ad per request, whose adResultFuture is what the caller gets back. Interstitial and
 * rewarded loads go through the SDK's static loadAd with a listener wrapping the cached ad. A
 * banner's cached ad starts its own load instead. Every cached ad receives the UI-thread executor,
 * the activity provider and the shared PangleInterceptor, and each full-screen kind also gets its
 * own singleton object.
 */
package com.fyber.fairbid.sdk.mediation.adapter.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.pangle.PangleInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.AdSingleton;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.PangleBannerAdapter;
import com.fyber.mediation.PangleCachedInterstitialAd;
import com.fyber.mediation.PangleInterstitialLoadListener;
import com.fyber.mediation.PangleRewardedAdapter;
import com.fyber.mediation.PangleRewardedLoadListener;
import com.fyber.mediation.ScreenMetrics;
import com.fyber.mediation.SharedInstance;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

/**
 * The Pangle network: starts the Pangle SDK with the config's "app_id", fetches interstitial,
 * rewarded and banner ads by slot id and shows them through their cached ads.
 */
public final class PangleAdapter extends BaseNetworkAdapter {

    public PangleAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.PANGLE,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER));
    }

    @Override
    public String getMarketingVersion() {
        return PAGSdk.getSDKVersion();
    }

    /**
     * Lists, by full class name, the Pangle SDK activities for full-screen and rewarded video.
     */
    @Override
    public List<String> getActivities() {
        return Arrays.asList("com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity");
    }

    @Override
    public boolean isOnBoard() {
        return classExists("com.bytedance.sdk.openadsdk.api.init.PAGSdk");
    }

    @Override
    public MetadataProvider getInterceptor() {
        return PangleInterceptor.INSTANCE;
    }

    @Override
    public void onStart() {
        String appId = getConfigValue("app_id");
        // A missing app_id ends the start with INVALID_CREDENTIALS before the SDK is called.
        if (appId == null) {
            onStartFailed(AdapterState.INVALID_CREDENTIALS, "no app_id");
            return;
        }
        // The start is asynchronous, and only success() marks the adapter started. fail() reports
        // UNKNOWN with the code and message joined, so code 7 with message "x" gives "7 - x".
        PAGSdk.init(context, new PAGConfig.Builder().appId(appId).build(), new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                adapterStarted.set(Boolean.TRUE);
            }

            @Override
            public void fail(int code, String message) {
                onStartFailed(AdapterState.UNKNOWN, code + " - " + message);
            }
        });
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        String instanceId = fetchOptions.getNetworkInstanceId();
        switch (fetchOptions.getAdType()) {
            // The braces give each case its own cachedAd variable. loadAd is called straight from
            // the calling thread. The load listener holds only the cached ad, so the result
            // reaches the caller through cachedAd.adResultFuture.
            case INTERSTITIAL: {
                PangleCachedInterstitialAd cachedAd = new PangleCachedInterstitialAd(instanceId, context, activityProvider,
                        uiThreadExecutorService, PangleInterceptor.INSTANCE, SharedInstance.INSTANCE);
                PAGInterstitialAd.loadAd(instanceId, new PAGInterstitialRequest(), new PangleInterstitialLoadListener(cachedAd));
                return cachedAd.adResultFuture;
            }
            case REWARDED: {
                PangleRewardedAdapter cachedAd = new PangleRewardedAdapter(instanceId, context, activityProvider,
                        uiThreadExecutorService, PangleInterceptor.INSTANCE, AdSingleton.INSTANCE);
                PAGRewardedAd.loadAd(instanceId, new PAGRewardedRequest(), new PangleRewardedLoadListener(cachedAd));
                return cachedAd.adResultFuture;
            }
            case BANNER: {
                PangleBannerAdapter cachedAd = new PangleBannerAdapter(instanceId, context, activityProvider,
                        uiThreadExecutorService, PangleInterceptor.INSTANCE, new ScreenMetrics(context));
                // The banner needs no SDK listener here, because its cached ad's own load() fills
                // the adResultFuture returned below.
                cachedAd.load();
                return cachedAd.adResultFuture;
            }
            // Any type outside the three answers with failedFetch, UNSUPPORTED_AD_TYPE and a
            // message naming the type.
            default:
                return failedFetch(RequestFailure.UNSUPPORTED_AD_TYPE, "Pangle does not support " + fetchOptions.getAdType());
        }
    }
}
