/*
 * Each listener is tied to one banner ad and one fetch future. The myTarget view calls it as
 * loading ends and as the user interacts. onLoad and onNoAd are the two ways the fetch future gets
 * its result. onClick feeds the ad's display click stream. onShow only logs.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.my.target.ads.MyTargetView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts myTarget banner callbacks: a load or a no-fill completes the pending fetch, a click is
 * forwarded to the cached ad's click stream.
 */
public final class MyTargetBannerListener implements MyTargetView.MyTargetViewListener {
    /**
     * The cached ad that a successful fetch hands back and whose display streams receive clicks.
     */
    public final MyTargetCachedBannerAd bannerAd;
    /**
     * Completed by whichever of onLoad or onNoAd fires.
     */
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public MyTargetBannerListener(MyTargetCachedBannerAd bannerAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(bannerAd, "bannerAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        this.bannerAd = bannerAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public final void onClick(MyTargetView banner) {
        Intrinsics.checkNotNullParameter(banner, "banner");
        Logger.debug("MyTargetCachedBannerAd - onClick() triggered");
        bannerAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onLoad(MyTargetView banner) {
        Intrinsics.checkNotNullParameter(banner, "banner");
        Logger.debug("MyTargetCachedBannerAd - onLoad() triggered");
        // A successful fetch result wraps the cached ad itself so it can later be displayed.
        fetchResult.set(new DisplayableFetchResult(bannerAd));
    }

    @Override
    public final void onNoAd(String reason, MyTargetView banner) {
        Logger.debug("MyTargetCachedBannerAd - onNoAd() triggered: " + reason);
        // The SDK's reason text becomes the failure message, with the error kind fixed as NO_FILL.
        // Unlike the other callbacks, neither argument is null-checked here.
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, reason)));
    }

    @Override
    public final void onShow(MyTargetView banner) {
        Intrinsics.checkNotNullParameter(banner, "banner");
        // The log text says onImpression, but nothing besides logging happens on show.
        Logger.debug("MyTargetCachedBannerAd - onImpression() triggered");
    }
}
