/*
 * Bridges Google Mobile Ads banner callbacks to the mediation layer. A successful load completes
 * the shared fetch future with the cached banner itself. A failed load first notifies the banner
 * and then completes the same future with a FetchFailure mapped from the load error code.
 * Impressions and clicks are forwarded to the banner.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdMobCachedBannerListener extends AdListener {

    public final AdMobCachedBanner cachedBannerAd;

    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public AdMobCachedBannerListener(AdMobCachedBanner cachedBannerAd,
                                     SettableFuture<DisplayableFetchResult> fetchResult) {
        this.cachedBannerAd = cachedBannerAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public void onAdLoaded() {
        Logger.debug("AdMobCachedBannerAd - onLoad() triggered");
        // The future's value wraps the banner, so whoever waits on the fetch receives the ad
        // object that can later be shown.
        fetchResult.set(new DisplayableFetchResult((cachedBannerAd)));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The banner hears about the error before the fetch future is completed with the mapped
        // failure.
        cachedBannerAd.onFetchError(loadAdError);
        Integer loadCode = null;
        if (loadAdError != null) {
            int i = loadAdError.getCode();
            loadCode = Integer.valueOf(i);
        }
        RequestFailure requestFailure;
        // Maps the load error code to a RequestFailure: 0 gives INTERNAL, 1 gives
        // CONFIGURATION_ERROR, 2 gives NETWORK_ERROR and 3 gives NO_FILL. A null error or any
        // other code gives UNKNOWN; for example, code 3 falls through three checks and lands on
        // NO_FILL.
        if ((loadCode == null) || (loadCode.intValue() != 0)) {
            if ((loadCode == null) || (loadCode.intValue() != 1)) {
                if ((loadCode == null) || (loadCode.intValue() != 2)) {
                    if ((loadCode == null) || (loadCode.intValue() != 3)) {
                        requestFailure = RequestFailure.UNKNOWN;
                    } else {
                        requestFailure = RequestFailure.NO_FILL;
                    }
                } else {
                    requestFailure = RequestFailure.NETWORK_ERROR;
                }
            } else {
                requestFailure = RequestFailure.CONFIGURATION_ERROR;
            }
        } else {
            requestFailure = RequestFailure.INTERNAL;
        }
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(requestFailure, loadAdError.getMessage())));
    }

    @Override
    public void onAdImpression() {
        Logger.debug("AdMobCachedBannerAd - onImpression() triggered");
        // Each impression callback is reported to the banner as a billable impression.
        cachedBannerAd.onBillableImpression();
    }

    @Override
    public void onAdClicked() {
        cachedBannerAd.onClick();
    }
}
