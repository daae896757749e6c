/*
 * Completes the fetch future with the banner itself on load. On error, it completes the future
 * with the failure that InterstitialFetchListener.toFetchFailure builds from the AdError. Clicks
 * push TRUE into the display's click stream, while the impression callback sets the display's
 * billable impression listener to TRUE.
 */
package com.fyber.mediation;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes a Meta banner's callbacks to its cached banner: the load or the error completes the
 * fetch, impressions and clicks go to the banner's display.
 */
public final class FacebookBannerAdListener implements AdListener {
    /**
     * Its display receives click and impression signals, and it is the ad handed back on a
     * successful load.
     */
    public final FacebookBannerAd bannerAd;
    /**
     * Completed by whichever of onAdLoaded or onError fires; clicks and impressions never touch
     * it.
     */
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public FacebookBannerAdListener(FacebookBannerAd bannerAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(bannerAd, "bannerAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        this.bannerAd = bannerAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        bannerAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        fetchResult.set(new DisplayableFetchResult(bannerAd));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(adError, "adError");
        // Error conversion reuses the interstitial listener's mapping, so banner and interstitial
        // errors from Meta become the same fetch failures.
        fetchResult.set(new DisplayableFetchResult(InterstitialFetchListener.toFetchFailure(adError)));
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // Only the impression callback marks the impression billable; a click alone does not.
        bannerAd.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }
}
