/*
 * Receives Chartboost rewarded-ad SDK callbacks and forwards them to the wrapped
 * ChartboostRewardedCachedAd. A load result completes the cached ad's fetchResult, either with a
 * failure mapped by DisplayErrorMapper or with the cached ad itself. Show, click, reward and
 * dismiss events become the cached ad's lifecycle calls, while show requests and recorded
 * impressions are ignored.
 */
package com.fyber.mediation

import com.chartboost.sdk.ads.Rewarded
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.RewardEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult

class ChartboostRewardedCallback(val cachedAd: ChartboostRewardedCachedAd) : RewardedCallback {

    override fun onAdRequestedToShow(event: ShowEvent) {
        // no-op
    }

    override fun onAdClicked(event: ClickEvent, error: ClickError?) {
        cachedAd.onClick()
    }

    override fun onImpressionRecorded(event: ImpressionEvent) {
        // no-op
    }

    override fun onRewardEarned(event: RewardEvent) {
        // Completion is reported only for a positive reward, so a reward of 0 never triggers
        // onCompletion.
        if (event.reward > 0) {
            cachedAd.onCompletion()
        }
    }

    override fun onAdShown(event: ShowEvent, error: ShowError?) {
        // A failed show sends the mapped error as a DisplayResult on the display stream instead of
        // recording an impression.
        if (error == null) {
            cachedAd.onImpression()
        } else {
            val displayError = DisplayErrorHolder(DisplayErrorMapper.mapShowError(error))
            Logger.debug("ChartboostRewardedCachedAd - onShowError() called")
            cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult(displayError.displayError))
        }
    }

    override fun onAdDismiss(event: DismissEvent) {
        cachedAd.onClose()
    }

    override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
        /*
            Load errors are handled here.
            Whenever an ad gets fetched, the fetch future is set with either success or failure.
         */
        if (error != null) {
            val loadError = DisplayErrorMapper.mapCacheError(error)
            Logger.debug("ChartboostRewardedCachedAd - onLoadError() called")
            cachedAd.fetchResult.set(DisplayableFetchResult(loadError.failure))
        } else {
            // A success event is assumed to carry a Rewarded ad. It is stored before fetchResult
            // is set, so code resumed by that result already sees rewardedAd.
            val ad = event.ad as Rewarded
            Logger.debug("ChartboostRewardedCachedAd - onLoad() called")
            cachedAd.apply {
                this.rewardedAd = ad
                this.fetchResult.set(DisplayableFetchResult(this))
            }
        }
    }

}
