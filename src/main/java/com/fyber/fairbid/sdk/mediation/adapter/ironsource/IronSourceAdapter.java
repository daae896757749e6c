/*
 * Connects the ironSource demand-only SDK for interstitials, rewarded video and banners. onStart
 * registers one shared listener per full-screen format, initializes the SDK with the config's app
 * key and marks the adapter started straight away, with no completion callback. For an
 * interstitial or rewarded fetch, the future and a new cached ad are parked in the matching
 * listener's pendingFetches under the instance id, and that listener settles the future when the
 * SDK reports back. Each banner gets its own anonymous listener on its layout. All loads run on
 * the UI-thread executor against the activity in the foreground at that moment.
 */
package com.fyber.fairbid.sdk.mediation.adapter.ironsource;

import android.app.Activity;
import android.content.Context;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.ironsource.IronSourceInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.ScreenMetrics;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.IronSourceCachedInterstitialAd;
import com.fyber.mediation.IronSourceCachedBannerAd;
import com.fyber.mediation.IronSourceCachedRewardedAd;
import com.fyber.mediation.IronSourceInterstitialListener;
import com.fyber.mediation.IronSourceRewardedListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.EnumSet;

import kotlin.Pair;
import com.ironsource.mediationsdk.utils.IronSourceUtils;

/**
 * The ironSource adapter, on the SDK's demand-only API: one listener per format hears every
 * instance's callbacks.
 */
public final class IronSourceAdapter extends BaseNetworkAdapter {
    /**
     * One listener serves every interstitial instance and tells them apart by instance id through
     * pendingFetches; the rewarded listener below works the same way.
     */
    public final IronSourceInterstitialListener interstitialListener = new IronSourceInterstitialListener();
    public final IronSourceRewardedListener rewardedListener = new IronSourceRewardedListener();

    public IronSourceAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.IRONSOURCE,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER));
    }

    @Override
    public String getMarketingVersion() {
        return IronSourceUtils.SDK_VERSION;
    }

    @Override
    public boolean isOnBoard() {
        return classExists("com.ironsource.mediationsdk.IronSource");
    }

    @Override
    public MetadataProvider getInterceptor() {
        return IronSourceInterceptor.INSTANCE;
    }

    /** Starts ironSource with the config's "app_key". */
    @Override
    public void onStart() {
        String appKey = getConfigValue("app_key");
        if (appKey == null) {
            onStartFailed(AdapterState.INVALID_CREDENTIALS, "no app_key");
            return;
        }
        // Set before the SDK is initialized, so they are in place for its first callbacks.
        IronSource.setISDemandOnlyInterstitialListener(interstitialListener);
        IronSource.setISDemandOnlyRewardedVideoListener(rewardedListener);
        IronSource.initISDemandOnly(context, appKey);
        // Set straight after the init call, because this path gets no completion callback to wait
        // on.
        adapterStarted.set(Boolean.TRUE);
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        String instanceId = fetchOptions.getNetworkInstanceId();
        uiThreadExecutorService.execute(() -> {
            // Read on the UI thread at load time; it may be null if no activity is in the
            // foreground.
            Activity activity = activityProvider.getForegroundActivity();
            AdDisplay adDisplay = AdDisplay.newBuilder().build();
            switch (fetchOptions.getAdType()) {
                case INTERSTITIAL:
                    // Parked before the load call, so the listener can find this future and cached
                    // ad when the SDK reports for this instance.
                    interstitialListener.pendingFetches.put(instanceId, new Pair<>(fetchResult,
                            new IronSourceCachedInterstitialAd(instanceId, interstitialListener, IronSourceInterceptor.INSTANCE, adDisplay)));
                    IronSource.loadISDemandOnlyInterstitial(activity, instanceId);
                    break;
                case REWARDED:
                    rewardedListener.pendingFetches.put(instanceId, new Pair<>(fetchResult,
                            new IronSourceCachedRewardedAd(instanceId, activityProvider, rewardedListener, IronSourceInterceptor.INSTANCE, adDisplay)));
                    IronSource.loadISDemandOnlyRewardedVideo(activity, instanceId);
                    break;
                default:
                    // Any type other than interstitial and rewarded is loaded as a banner.
                    IronSourceCachedBannerAd bannerAd = new IronSourceCachedBannerAd(instanceId, activityProvider, new ScreenMetrics(context), adDisplay);
                    // Banners bypass the shared listeners; each layout gets its own listener,
                    // which settles this fetch's future.
                    bannerAd.bannerLayout.setBannerDemandOnlyListener(new ISDemandOnlyBannerListener() {
                        @Override
                        public void onBannerAdLoaded(String instance) {
                            fetchResult.set(new DisplayableFetchResult(bannerAd));
                        }

                        @Override
                        public void onBannerAdLoadFailed(String instance, IronSourceError error) {
                            // Load failures reuse the interstitial listener's mapping from
                            // IronSourceError to a fetch failure.
                            fetchResult.set(new DisplayableFetchResult(IronSourceInterstitialListener.toFetchFailure(error)));
                        }

                        @Override
                        public void onBannerAdClicked(String instance) {
                            // Each click sends TRUE on the display's click event stream.
                            adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
                        }
                    });
                    IronSource.loadISDemandOnlyBanner(activity, bannerAd.bannerLayout, instanceId);
                    break;
            }
        });
        return fetchResult;
    }
}
