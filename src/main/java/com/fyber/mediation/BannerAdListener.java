/*
 * Routes one AppLovin banner's callbacks into its AppLovinBannerAd. A successful or failed load
 * settles the banner's fetchFuture, a click feeds the display's click stream, and a display marks
 * the billable impression. One instance implements all three listener interfaces.
 */
package com.fyber.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.mediation.adapter.applovin.AppLovinAdapter;

/**
 * Load, click and display callbacks of an AppLovin banner: the load completes the banner's fetch,
 * the display is its billable impression.
 */
public final class BannerAdListener implements AppLovinAdLoadListener, AppLovinAdClickListener, AppLovinAdDisplayListener {
    public final AppLovinBannerAd bannerAd;

    public BannerAdListener(AppLovinBannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        Logger.debug("AppLovinBannerAd - onLoad() triggered");
        // The banner itself is the fetch result, so whoever waits on the future gets the ad to
        // display.
        bannerAd.fetchFuture.set(new DisplayableFetchResult(bannerAd));
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // The adapter's companion maps AppLovin's numeric error code to a RequestFailure, while
        // the message stays the same for every code.
        bannerAd.fetchFuture.set(new DisplayableFetchResult(
                new FetchFailure(AppLovinAdapter.Companion.toRequestFailure(errorCode), "No ads available from Applovin")));
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        bannerAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        bannerAd.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    /**
     * Hiding is not passed on to the display.
     */
    @Override
    public void adHidden(AppLovinAd ad) {
    }
}
