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
import com.fyber.mediation.AdColonyCachedBannerAd;
import com.fyber.mediation.BaseNetworkAdapter;

import java.util.EnumSet;
import java.util.Map;

/**
 * The AdColony adapter: banners by zone id, also from programmatic markup.
 */
public final class AdColonyAdapter extends BaseNetworkAdapter {

    public AdColonyAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.ADCOLONY, EnumSet.of(Constants.AdType.BANNER),
                "com.adcolony.sdk.AdColony", "SDK_VERSION");
    }

    /** Takes the setting "app_id". */
    @Override
    public void start(Map<String, String> settings) {
        adapterStarted.set(AdColony.configure((Application) context.getApplicationContext(), settings.get("app_id")));
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        AdColonyCachedBannerAd bannerAd = new AdColonyCachedBannerAd(fetchOptions.getNetworkInstanceId(), screenUtils);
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
