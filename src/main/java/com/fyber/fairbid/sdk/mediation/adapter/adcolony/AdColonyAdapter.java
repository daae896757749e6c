/*
 * Adapts AdColony into the mediation for banners only. Start reads the app id from the adapter's
 * config and configures the AdColony SDK, and marks the adapter started only when that succeeds.
 * Each fetch builds a cached banner for the instance's zone, runs its load on the UI thread
 * executor with the fetch's future, and returns that future at once.
 */
package com.fyber.fairbid.sdk.mediation.adapter.adcolony;

import android.app.Application;
import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.ScreenMetrics;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.AdColonyCachedBannerAd;
import com.fyber.mediation.BaseNetworkAdapter;

import java.util.EnumSet;

/**
 * The AdColony adapter: banners by zone id, also from programmatic markup.
 */
public final class AdColonyAdapter extends BaseNetworkAdapter {

    public AdColonyAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.ADCOLONY, EnumSet.of(Constants.AdType.BANNER));
    }

    @Override
    public String getMarketingVersion() {
        return AdColony.SDK_VERSION;
    }

    @Override
    public boolean isOnBoard() {
        return classExists("com.adcolony.sdk.AdColony");
    }

    /** Starts AdColony with the config's "app_id". */
    @Override
    public void onStart() {
        String appId = getConfigValue("app_id");
        // A missing id fails the start as bad credentials without calling AdColony; a false result
        // from configure fails it as unknown.
        if (appId == null) {
            onStartFailed(AdapterState.INVALID_CREDENTIALS, "no app_id");
        } else if (AdColony.configure((Application) context.getApplicationContext(), appId)) {
            adapterStarted.set(Boolean.TRUE);
        } else {
            onStartFailed(AdapterState.UNKNOWN, "AdColony did not start");
        }
    }

    /**
     * Every fetch is treated as a banner, because the ad type in the options is not checked. A
     * programmatic fetch loads the won ad's markup instead of requesting an ad.
     */
    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        AdColonyCachedBannerAd bannerAd = new AdColonyCachedBannerAd(fetchOptions.getNetworkInstanceId(), new ScreenMetrics(context));
        // Only the load runs on the UI thread; the banner object and the future are created on the
        // calling thread.
        uiThreadExecutorService.execute(() -> {
            if (fetchOptions.isPmnLoad()) {
                bannerAd.loadPmn(fetchOptions.getPmnAd(), fetchResult);
            } else {
                bannerAd.load(fetchResult);
            }
        });
        return fetchResult;
    }
}
