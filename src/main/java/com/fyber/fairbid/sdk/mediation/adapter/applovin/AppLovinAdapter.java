/*
 * Adapts the AppLovin SDK into the mediation for interstitial, rewarded and banner ads, fetched by
 * zone id. Start creates the SDK instance for the configured key and initializes it. Only the
 * initialization callback stores the instance and marks the adapter started, so fetches made
 * before then fail as not started. Each fetch builds the cached ad for its type around that SDK
 * instance and a fresh display, and returns the future its load completes. A nested companion maps
 * AppLovin load error codes to request failures.
 */
package com.fyber.fairbid.sdk.mediation.adapter.applovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.applovin.AppLovinInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.AppLovinBannerAd;
import com.fyber.mediation.ApplovinRewardedCachedAd;
import com.fyber.mediation.ApplovinInterstitialCachedAd;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.ScreenMetrics;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

/**
 * The AppLovin network: starts the AppLovin SDK with the config's "sdk_key", fetches interstitial,
 * rewarded and banner ads by zone id and shows them through their cached ads.
 */
public final class AppLovinAdapter extends BaseNetworkAdapter {

    /** The Kotlin companion's place: the mapping of AppLovin's error codes. */
    public static final class Companion {
        private Companion() {
        }

        /** The request failure of an AppLovin load error code. */
        public RequestFailure toRequestFailure(int errorCode) {
            // Any code not listed below gives UNKNOWN.
            switch (errorCode) {
                case 204:
                    return RequestFailure.NO_FILL;
                case -7:
                    return RequestFailure.CONFIGURATION_ERROR;
                case -102:
                    return RequestFailure.TIMEOUT;
                case -103:
                    return RequestFailure.NETWORK_ERROR;
                default:
                    return RequestFailure.UNKNOWN;
            }
        }
    }

    /**
     * This is the only instance, since the class's constructor is private.
     */
    public static final Companion Companion = new Companion();

    /**
     * Set only from the initialization callback, so it stays null until that callback runs, and
     * also when start failed.
     */
    private AppLovinSdk appLovinSdk;

    public AppLovinAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.APPLOVIN,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER));
    }

    @Override
    public String getMarketingVersion() {
        return AppLovinSdk.VERSION;
    }

    @Override
    public List<String> getActivities() {
        return Arrays.asList("com.applovin.adview.AppLovinInterstitialActivity", "com.applovin.adview.AppLovinFullscreenActivity");
    }

    @Override
    public boolean isOnBoard() {
        return classExists("com.applovin.sdk.AppLovinSdk");
    }

    @Override
    public MetadataProvider getInterceptor() {
        return AppLovinInterceptor.INSTANCE;
    }

    @Override
    public void onStart() {
        String sdkKey = getConfigValue("sdk_key");
        // A missing key fails the start as bad credentials before any SDK object is created.
        if (sdkKey == null) {
            onStartFailed(AdapterState.INVALID_CREDENTIALS, "no sdk_key");
            return;
        }
        AppLovinSdk sdk = AppLovinSdk.getInstance(sdkKey, new AppLovinSdkSettings(context), context);
        // The configuration passed back is not inspected; completing initialization is enough to
        // count as started.
        sdk.initializeSdk(configuration -> {
            appLovinSdk = sdk;
            adapterStarted.set(Boolean.TRUE);
        });
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        // The field is read once into a local, so the whole fetch uses the same instance.
        AppLovinSdk sdk = appLovinSdk;
        if (sdk == null) {
            return failedFetch(RequestFailure.ADAPTER_NOT_STARTED, "AppLovin has not started");
        }
        String instanceId = fetchOptions.getNetworkInstanceId();
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        AdDisplay adDisplay = AdDisplay.newBuilder().build();
        switch (fetchOptions.getAdType()) {
            case INTERSTITIAL: {
                // The interstitial load is called directly on the calling thread, not through the
                // UI thread executor, using the cached ad's listener.
                ApplovinInterstitialCachedAd cachedAd = new ApplovinInterstitialCachedAd(instanceId, context, sdk, fetchResult,
                        AppLovinInterceptor.INSTANCE, adDisplay);
                sdk.getAdService().loadNextAdForZoneId(instanceId, cachedAd.listener);
                return fetchResult;
            }
            case REWARDED: {
                ApplovinRewardedCachedAd cachedAd = new ApplovinRewardedCachedAd(instanceId, context, sdk, fetchResult,
                        AppLovinInterceptor.INSTANCE, adDisplay);
                // The rewarded cached ad keeps its own incentivized interstitial for the zone,
                // created here and preloaded with the cached ad's callbacks.
                cachedAd.interstitial = AppLovinIncentivizedInterstitial.create(instanceId, sdk);
                cachedAd.interstitial.preload(cachedAd.callbacks);
                return fetchResult;
            }
            case BANNER: {
                // Without a foreground activity, the banner fetch fails at once as internal.
                Activity activity = activityProvider.getForegroundActivity();
                if (activity == null) {
                    return failedFetch(RequestFailure.INTERNAL, "There's no activity to load the banner in");
                }
                // The banner gets the UI thread executor and the default banner factory. The load
                // is started here and the future is returned straight away.
                new AppLovinBannerAd(instanceId, activity, new ScreenMetrics(context), sdk, fetchResult, uiThreadExecutorService,
                        adDisplay, new AppLovinBannerAd.DefaultBannerAdFactory()).load();
                return fetchResult;
            }
            default:
                // Any type other than the three handled above fails as unsupported.
                return failedFetch(RequestFailure.UNSUPPORTED_AD_TYPE, "AppLovin does not support " + fetchOptions.getAdType());
        }
    }
}
