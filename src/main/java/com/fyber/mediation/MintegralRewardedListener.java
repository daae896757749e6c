/*
 * Translates Mintegral rewarded-video callbacks into the cached rewarded ad's state. Load success
 * or failure completes the fetch future, with the ad or with a mapped FetchFailure. Show, click,
 * show-failure and close callbacks feed the ad's display streams and futures. A show also requests
 * rewarded metadata for the ad's unit id. The end-card, video-complete and plain load-success
 * callbacks do nothing. The reward is decided at close from the reward info rather than from video
 * completion.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import kotlin.jvm.internal.Intrinsics;

public final class MintegralRewardedListener implements RewardVideoListener {

    public final MintegralCachedRewardedAd rewardedAd;

    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public MintegralRewardedListener(MintegralCachedRewardedAd ad, SettableFuture<DisplayableFetchResult> settableFuture) {
        Intrinsics.checkNotNullParameter(ad, "rewardedAd");
        Intrinsics.checkNotNullParameter(settableFuture, "fetchResult");
        this.rewardedAd = ad;
        this.fetchResult = settableFuture;
    }

    @Override
    public final void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        boolean z = true;
        // A reward is granted only when reward info is present and reports a complete view. A null
        // rewardInfo counts as not completed.
        if (rewardInfo == null || !rewardInfo.isCompleteView()) {
            z = false;
        }
        if (z) {
            MintegralCachedRewardedAd ad = this.rewardedAd;
            ad.getClass();
            Logger.debug("MintegralCachedRewardedAd - onCompletion() triggered");
            ad.adDisplay.rewardListener.set(true);
        }
        MintegralCachedRewardedAd ad = this.rewardedAd;
        ad.getClass();
        Logger.debug("MintegralCachedRewardedAd - onClose() triggered");
        // Settles the reward as false only if it was not already granted. This way the reward
        // future is always decided before close is signalled below.
        if (!ad.adDisplay.rewardListener.isDone()) {
            ad.adDisplay.rewardListener.set(false);
        }
        ad.adDisplay.closeListener.set(true);
    }

    @Override
    public final void onAdShow(MBridgeIds mBridgeIds) {
        MintegralCachedRewardedAd ad = this.rewardedAd;
        ad.getClass();
        Logger.debug("MintegralCachedRewardedAd - onImpression() triggered");
        ad.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        // After the impression, metadata for this rewarded unit is requested asynchronously, and
        // the result goes to a callback bound to the ad.
        ad.metadataProvider.getMetadataForInstance(Constants.AdType.REWARDED, ad.unitId, new MintegralMetadataCallback(ad));
    }

    @Override
    public final void onEndcardShow(MBridgeIds mBridgeIds) {
    }

    @Override
    public final void onLoadSuccess(MBridgeIds mBridgeIds) {
    }

    @Override
    public final void onShowFail(MBridgeIds mBridgeIds, String str) {
        MintegralCachedRewardedAd ad = this.rewardedAd;
        // A null show-failure message becomes empty. It is reported as an internal display error.
        if (str == null) {
            str = "";
        }
        ad.getClass();
        Intrinsics.checkNotNullParameter(str, "error");
        Logger.debug("MintegralCachedRewardedAd - onShowError() triggered - " + str + '.');
        ad.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, str, RequestFailure.INTERNAL)));
    }

    @Override
    public final void onVideoAdClicked(MBridgeIds mBridgeIds) {
        MintegralCachedRewardedAd ad = this.rewardedAd;
        ad.getClass();
        Logger.debug("MintegralCachedRewardedAd - onClick() triggered");
        ad.adDisplay.clickEventStream.sendEvent(true);
    }

    @Override
    public final void onVideoComplete(MBridgeIds mBridgeIds) {
    }

    @Override
    public final void onVideoLoadFail(MBridgeIds mBridgeIds, String str) {
        String str2;
        MintegralCachedRewardedAd ad = this.rewardedAd;
        if (str != null) {
            str2 = str;
        } else {
            str2 = "";
        }
        ad.getClass();
        Intrinsics.checkNotNullParameter(str2, "error");
        Logger.debug("MintegralCachedRewardedAd - onFetchError() triggered - " + str2 + '.');
        SettableFuture<DisplayableFetchResult> settableFuture = this.fetchResult;
        // The failure kind is derived from the message, with null replaced by an empty string for
        // the mapping.
        RequestFailure requestFailure = MintegralErrorMapper.toRequestFailure(str2);
        // The original, possibly null, message is passed on
        settableFuture.set(new DisplayableFetchResult(new FetchFailure(requestFailure, str)));
    }

    @Override
    public final void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        this.rewardedAd.getClass();
        Logger.debug("MintegralCachedRewardedAd - onLoad() triggered");
        // A successful fetch result carries the rewarded ad itself.
        this.fetchResult.set(new DisplayableFetchResult(this.rewardedAd));
    }
}
