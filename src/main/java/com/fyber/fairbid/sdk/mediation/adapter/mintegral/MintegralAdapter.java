/*
 * Adapts the Mintegral SDK to the mediation base class. onStart starts the SDK from two config
 * values. performNetworkFetch builds a cached ad for the requested type and lets it complete a
 * fresh future. Full-screen fetches pass the programmatic bid's markup as a token, or null for a
 * plain unit-id fetch. The single MintegralInterceptor instance is both returned by getInterceptor
 * and handed to every cached ad, so fetches and the interceptor share one metadata provider.
 */
package com.fyber.fairbid.sdk.mediation.adapter.mintegral;

import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.mintegral.MintegralInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.MintegralCachedRewardedAd;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.MintegralCachedInterstitialAd;
import com.fyber.mediation.MintegralCachedBannerAd;
import com.fyber.mediation.ScreenMetrics;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBConfiguration;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

/**
 * The Mintegral network: starts the Mintegral SDK with the config's "app_id" and "app_key",
 * fetches interstitial, rewarded and banner ads by unit id (full-screen ads also from a bid's
 * token) and shows them through their cached ads.
 */
public final class MintegralAdapter extends BaseNetworkAdapter {
    /** Mintegral's mute mode for videos that play with sound. */
    public static final int NOT_MUTE = 2;

    public MintegralAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.MINTEGRAL,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER));
    }

    @Override
    public String getMarketingVersion() {
        return MBConfiguration.SDK_VERSION;
    }

    /**
     * Lists, by full class name, the Mintegral SDK activities this network uses.
     */
    @Override
    public List<String> getActivities() {
        return Arrays.asList("com.mbridge.msdk.reward.player.MBRewardVideoActivity", "com.mbridge.msdk.activity.MBCommonActivity");
    }

    @Override
    public boolean isOnBoard() {
        return classExists("com.mbridge.msdk.out.MBridgeSDKFactory");
    }

    @Override
    public MetadataProvider getInterceptor() {
        return MintegralInterceptor.INSTANCE;
    }

    @Override
    public void onStart() {
        String appId = getConfigValue("app_id");
        String appKey = getConfigValue("app_key");
        // If either credential is missing, the start ends here with INVALID_CREDENTIALS before the
        // SDK is touched.
        if (appId == null || appKey == null) {
            onStartFailed(AdapterState.INVALID_CREDENTIALS, "no app_id or app_key");
            return;
        }
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        // The start is asynchronous. The adapter counts as started only once onInitSuccess sets
        // adapterStarted, and an init failure is reported as UNKNOWN with the SDK's error text.
        sdk.init(sdk.getMBConfigurationMap(appId, appKey), context, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                adapterStarted.set(Boolean.TRUE);
            }

            @Override
            public void onInitFail(String error) {
                onStartFailed(AdapterState.UNKNOWN, error);
            }
        });
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        String unitId = fetchOptions.getNetworkInstanceId();
        // Only a programmatic load carries markup. For a waterfall fetch bidToken stays null and
        // is passed on as null to the full-screen cached ads.
        String bidToken = fetchOptions.isPmnLoad() ? fetchOptions.getPmnAd().getMarkup() : null;
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        AdDisplay adDisplay = AdDisplay.newBuilder().build();
        // Each supported branch returns the same fetchResult that its cached ad's load completes.
        // Interstitial and rewarded ads get the bid token and NOT_MUTE; the banner gets neither,
        // but it does get the activity provider and screen metrics.
        switch (fetchOptions.getAdType()) {
            case INTERSTITIAL:
                new MintegralCachedInterstitialAd(context, unitId, bidToken, NOT_MUTE, MintegralInterceptor.INSTANCE, adDisplay).load(fetchResult);
                return fetchResult;
            case REWARDED:
                new MintegralCachedRewardedAd(context, unitId, bidToken, NOT_MUTE, MintegralInterceptor.INSTANCE, adDisplay).load(fetchResult);
                return fetchResult;
            case BANNER:
                new MintegralCachedBannerAd(unitId, context, activityProvider, new ScreenMetrics(context), MintegralInterceptor.INSTANCE,
                        adDisplay).load(fetchResult);
                return fetchResult;
            // Any type outside the three answers with failedFetch, UNSUPPORTED_AD_TYPE and a
            // message naming that type, for example "Mintegral does not support " followed by the
            // type's name.
            default:
                return failedFetch(RequestFailure.UNSUPPORTED_AD_TYPE, "Mintegral does not support " + fetchOptions.getAdType());
        }
    }
}
