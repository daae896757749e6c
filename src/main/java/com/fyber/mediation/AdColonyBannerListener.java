/*
 * Bridges AdColony banner view callbacks to a cached banner ad and to the future waiting on its
 * fetch. A filled request stores the delivered view on the cached ad and then completes the future
 * with that ad. A no-fill completes the future with a NO_FILL failure instead. Clicks are
 * forwarded as TRUE events on the ad display's click stream, and both request outcomes log the
 * zone id along with any PMN ad.
 */
package com.fyber.mediation;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.ads.PMNAd;

import kotlin.jvm.internal.Intrinsics;

public final class AdColonyBannerListener extends AdColonyAdViewListener {
    /**
     * Supplies the zone id and PMN ad for log lines, receives the filled view, and owns the click
     * stream that clicks are sent to.
     */
    public final AdColonyCachedBannerAd cachedAd;
    /**
     * Completed once, either by a fill with the cached ad or by a no-fill with a failure; nothing
     * here completes it on a click.
     */
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public AdColonyBannerListener(SettableFuture<DisplayableFetchResult> settableFuture, AdColonyCachedBannerAd adColonyCachedBannerAd) {
        Intrinsics.checkNotNullParameter(settableFuture, "fetchResult");
        Intrinsics.checkNotNullParameter(adColonyCachedBannerAd, "adColonyCachedBannerAd");
        this.fetchResult = settableFuture;
        this.cachedAd = adColonyCachedBannerAd;
    }

    @Override
    public final void onClicked(AdColonyAdView adColonyAdView) {
        Intrinsics.checkNotNullParameter(adColonyAdView, "ad");
        this.cachedAd.getClass();
        Logger.debug("AdColonyCachedBannerAd - onClick() triggered");
        this.cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onRequestFilled(AdColonyAdView adColonyAdView) {
        Intrinsics.checkNotNullParameter(adColonyAdView, "adColonyAdView");
        AdColonyCachedBannerAd adColonyCachedBannerAd = this.cachedAd;
        adColonyCachedBannerAd.getClass();
        Intrinsics.checkNotNullParameter(adColonyAdView, "adColonyAdView");
        // The view is stored before the future is completed, so whoever the completed fetch wakes
        // already finds it on the cached ad.
        adColonyCachedBannerAd.adView = adColonyAdView;
        StringBuilder builder = new StringBuilder("AdColonyCachedBannerAd: onRequestFilled called for zone id = ");
        builder.append(this.cachedAd.zoneId);
        PMNAd pmnAd = this.cachedAd.pmnAd;
        builder.append(pmnAd != null ? " and PMN = " + pmnAd : null);
        Logger.debug(builder.toString());
        this.fetchResult.set(new DisplayableFetchResult(this.cachedAd));
    }

    @Override
    public final void onRequestNotFilled(AdColonyZone adColonyZone) {
        Intrinsics.checkNotNullParameter(adColonyZone, "zone");
        StringBuilder builder = new StringBuilder("AdColonyCachedBannerAd: onNoFill called for zone id = ");
        builder.append(this.cachedAd.zoneId);
        PMNAd pmnAd = this.cachedAd.pmnAd;
        builder.append(pmnAd != null ? " and PMN = " + pmnAd : null);
        Logger.debug(builder.toString());
        // A no-fill is reported as a failed result on the future rather than thrown, so the
        // waiting caller always gets a value.
        this.fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No fill for the zone")));
    }
}
