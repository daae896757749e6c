/*
 * Translates Mintegral new-interstitial callbacks into the cached ad's fetch future and display
 * channels. The fetch resolves only at resource load: it succeeds with the ad or fails with a
 * FetchFailure mapped from the message. When the ad is shown, display SUCCESS is sent and
 * interstitial metadata is requested for the ad's unit id. Show failures send an internal display
 * error, close sets the close listener to true, and clicks go to the click stream. Campaign load,
 * close with NI reward, end card and video completion callbacks do nothing.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public final class MintegralCachedInterstitialListener implements NewInterstitialListener {

    public final MintegralCachedInterstitialAd interstitialAd;

    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public MintegralCachedInterstitialListener(MintegralCachedInterstitialAd interstitialAd,
                                               SettableFuture<DisplayableFetchResult> fetchResult) {
        this.interstitialAd = interstitialAd;
        this.fetchResult = fetchResult;
    }

    /**
     * Campaign success does not complete the future; the fetch waits for onResourceLoadSuccess.
     */
    @Override
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        Logger.debug("MintegralCachedInterstitialAd - onLoad() triggered");
        // Completing the future with the ad itself marks the fetch successful and makes this ad
        // the displayable result.
        fetchResult.set(new DisplayableFetchResult(interstitialAd));
    }

    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
        // A null message becomes "" for logging and for the error mapping. The raw value, possibly
        // null, is still passed as the FetchFailure message.
        String error = s == null ? "" : s;
        Logger.debug("MintegralCachedInterstitialAd - onFetchError() triggered - " + error + ".");
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(MintegralErrorMapper.toRequestFailure(error), s)));
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        Logger.debug("MintegralCachedInterstitialAd - onImpression() triggered");
        // SUCCESS goes to the display stream before the metadata request is made. The metadata
        // outcome is handled by the callback object built from this ad.
        interstitialAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        interstitialAd.metadataProvider.getMetadataForInstance(Constants.AdType.INTERSTITIAL,
                interstitialAd.unitId, new MintegralInterstitialMetadataCallback(interstitialAd));
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        String error = s == null ? "" : s;
        Logger.debug("MintegralCachedInterstitialAd - onShowError() triggered - " + error + ".");
        // Every show failure is reported as INTERNAL_ERROR with RequestFailure.INTERNAL, whatever
        // the message says; only the message text varies.
        interstitialAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                DisplayResult.ErrorType.INTERNAL_ERROR, error, RequestFailure.INTERNAL)));
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        Logger.debug("MintegralCachedInterstitialAd - onClose() triggered");
        interstitialAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public void onAdCloseWithNIReward(final MBridgeIds mBridgeIds, final RewardInfo rewardInfo) {
    }

    @Override
    public void onEndcardShow(final MBridgeIds mBridgeIds) {
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        Logger.debug("MintegralCachedInterstitialAd - onClick() triggered");
        interstitialAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public void onVideoComplete(final MBridgeIds mBridgeIds) {

    }

}
