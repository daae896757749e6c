/*
 * Bridges AppLovin's load, display, click, video and reward callbacks for one rewarded ad onto the
 * fetch future and AdDisplay of the ApplovinRewardedCachedAd it wraps. The load callbacks complete
 * the cached ad's fetch future with either the ad itself or a failure. The display callbacks push
 * success, clicks and close onto the AdDisplay. During playback the listener collects two flags, a
 * verified reward and a completed video. These are combined only in adHidden, so the reward
 * outcome depends on both callbacks arriving before the ad is hidden.
 */
package com.fyber.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.mediation.adapter.applovin.AppLovinAdapter;

import java.util.Map;

public final class AppLovinRewardedAdListener implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdVideoPlaybackListener, AppLovinAdRewardListener, AppLovinAdLoadListener {
    public final ApplovinRewardedCachedAd cachedRewardedAd;
    /**
     * Set only by userRewardVerified and read only in adHidden.
     */
    public boolean rewardGranted;
    /**
     * Holds the completion flag from the last videoPlaybackEnded call and stays false if playback
     * never ends.
     */
    public boolean videoCompleted;

    public AppLovinRewardedAdListener(ApplovinRewardedCachedAd appLovinRewardedAdapter) {
        this.cachedRewardedAd = appLovinRewardedAdapter;
    }

    @Override
    public final void adReceived(AppLovinAd appLovinAd) {
        ApplovinRewardedCachedAd cachedRewardedAd = this.cachedRewardedAd;
        // The fetch result carries the cached ad itself, so whoever waits on the future can later
        // show it.
        cachedRewardedAd.fetchFuture.set(new DisplayableFetchResult(cachedRewardedAd));
    }

    @Override
    public final void failedToReceiveAd(int i) {
        SettableFuture<DisplayableFetchResult> fetchResult = this.cachedRewardedAd.fetchFuture;
        // The adapter's companion translates the raw AppLovin error code into a RequestFailure
        // kind.
        RequestFailure failure = AppLovinAdapter.Companion.toRequestFailure(i);
        FetchFailure fetchFailure = new FetchFailure(failure, "No ads available from Applovin");
        fetchResult.set(new DisplayableFetchResult(fetchFailure));
    }

    @Override
    public final void adDisplayed(AppLovinAd appLovinAd) {
        ApplovinRewardedCachedAd cachedRewardedAd = this.cachedRewardedAd;
        cachedRewardedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        // Display success is sent before metadata is requested, so the metadata result always
        // follows an impression that has already been reported.
        cachedRewardedAd.metadataProvider.getMetadataForInstance(Constants.AdType.REWARDED, cachedRewardedAd.instanceId, new ApplovinMetadataCallback(cachedRewardedAd));
    }

    @Override
    public final void adHidden(AppLovinAd appLovinAd) {
        ApplovinRewardedCachedAd cachedRewardedAd = this.cachedRewardedAd;
        // Both conditions must hold: a verified reward on a video that stopped early, or a full
        // view that was never verified, gives false.
        boolean rewarded = this.rewardGranted && this.videoCompleted;
        cachedRewardedAd.adDisplay.rewardListener.set(rewarded);
        // Fallback that ensures the reward future is done before close is signalled.
        if (!cachedRewardedAd.adDisplay.rewardListener.isDone()) {
            cachedRewardedAd.adDisplay.rewardListener.set(Boolean.FALSE);
        }
        // Close is signalled last, after the reward outcome has been set.
        cachedRewardedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void adClicked(AppLovinAd appLovinAd) {
        this.cachedRewardedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void videoPlaybackBegan(AppLovinAd appLovinAd) {
    }

    @Override
    public final void videoPlaybackEnded(AppLovinAd appLovinAd, double d, boolean z) {
        this.videoCompleted = z;
    }

    @Override
    public final void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
        this.rewardGranted = true;
    }

    @Override
    public final void userOverQuota(AppLovinAd appLovinAd, Map<String, String> responseExtras) {
    }

    @Override
    public final void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
        // A rejection sets the reward future to false directly, without looking at the two flags.
        this.cachedRewardedAd.adDisplay.rewardListener.set(Boolean.FALSE);
    }

    @Override
    public final void validationRequestFailed(AppLovinAd appLovinAd, int i) {
    }
}
