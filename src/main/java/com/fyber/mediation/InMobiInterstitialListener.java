/*
 * Load callbacks complete the fetch future. Success carries the cached ad itself, and failure
 * carries a fetch failure converted from InMobi's request status. Display callbacks write to the
 * cached ad's AdDisplay: onAdDisplayed sends display success, and onAdImpression sets the billable
 * impression. onRewardsUnlocked sets the reward to true. onAdDismissed resolves the reward to
 * false if nothing has set it yet, then signals close, so reward listeners are settled before
 * close.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

/**
 * Passes InMobi interstitial events to the fetch future and the AdDisplay of a cached interstitial
 * or rewarded ad.
 */
public final class InMobiInterstitialListener extends InterstitialAdEventListener {

    public final InMobiCachedAd cachedAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public InMobiInterstitialListener(
            InMobiCachedAd cachedAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        this.cachedAd = cachedAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public void onAdLoadSucceeded(
            InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
        Logger.debug(cachedAd.logTag + " - onLoad() triggered");
        // The InMobiInterstitial argument is not used; the future is completed with the cached ad
        // this listener was built for.
        fetchResult.set(new DisplayableFetchResult(cachedAd));
    }

    @Override
    public void onAdLoadFailed(
            InMobiInterstitial inMobiInterstitial,
            InMobiAdRequestStatus inMobiAdRequestStatus) {
        Logger.debug(cachedAd.logTag + " - onFetchError() triggered - " + inMobiAdRequestStatus.getStatusCode()
                + " - " + inMobiAdRequestStatus.getMessage() + ".");
        fetchResult.set(
                new DisplayableFetchResult(ExtraKeys.toFetchFailure(inMobiAdRequestStatus)));
    }

    @Override
    public void onAdDisplayed(
            InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
        Logger.debug(cachedAd.logTag + " - onImpression() triggered");
        cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
        Logger.debug(cachedAd.logTag+ " - onShowError() triggered.");
        final DisplayResult failResult =
            new DisplayResult(new DisplayResult.Error(
                    DisplayResult.ErrorType.INTERNAL_ERROR,
                    "Ad Failed to Show",
                    RequestFailure.INTERNAL));
        cachedAd.adDisplay.displayEventStream.sendEvent(failResult);
    }

    @Override
    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        Logger.debug(cachedAd.logTag + " - onClose() triggered");
        // The reward is set only if still pending, so an earlier unlock keeps true, and a
        // dismissal without reward resolves it to false.
        if (!cachedAd.adDisplay.rewardListener.isDone()) {
            cachedAd.adDisplay.rewardListener.set(false);
        }
        cachedAd.adDisplay.closeListener.set(true);
    }

    @Override
    public void onAdClicked(
            InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        Logger.debug(cachedAd.logTag + " - onClick() triggered");
        cachedAd.adDisplay.clickEventStream.sendEvent(true);
    }

    @Override
    public void onAdImpression(InMobiInterstitial inMobiInterstitial) {
        // InMobi's impression callback is reported as the billable impression, separate from the
        // display success sent in onAdDisplayed.
        Logger.debug(cachedAd.logTag + " - onBillableImpression() triggered");
        cachedAd.adDisplay.billableImpressionListener.set(true);
    }

    @Override
    public void onRewardsUnlocked(
            InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        Logger.debug(cachedAd.logTag + " - onCompletion() triggered");
        cachedAd.adDisplay.rewardListener.set(true);
    }
}
