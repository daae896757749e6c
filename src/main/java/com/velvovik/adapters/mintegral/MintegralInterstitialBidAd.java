/*
 * Loads and shows a Mintegral full screen ad from a bid. requestAd builds a bid handler from the
 * bid's placement and unit IDs, registers this object as its listener and loads the bid token. The
 * handler's callbacks are passed to the agent's load, show, click, reward and close reports, and a
 * show failure goes to showFailed. A load failure's text is first turned into a message and code
 * by toBidError. The rewarded flag is fixed at construction and passed to the handler, so the
 * rewarded subclass reuses all of this. disposeAd detaches the listener and drops the handler,
 * after which isAdCached is false and showAd reports not ready.
 */
package com.velvovik.adapters.mintegral;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.mbridge.msdk.out.MBBidFullScreenHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.velvovik.mediation.MediationAgent;
import com.velvovik.mediation.bidding.BidError;

/**
 * A Mintegral interstitial video loaded from the winning bid's token.
 */
public class MintegralInterstitialBidAd extends MediationAgent implements MBBidFullScreenHandler.FullScreenListener {

    private final MBridgeIds bidIds;
    private final boolean rewarded;
    private MBBidFullScreenHandler handler;

    public MintegralInterstitialBidAd(MBridgeIds bidIds) {
        this(bidIds, false);
    }

    MintegralInterstitialBidAd(MBridgeIds bidIds, boolean rewarded) {
        super(bidIds.getUnitId());
        this.bidIds = bidIds;
        this.rewarded = rewarded;
    }

    @Override
    public void requestAd() {
        MBBidFullScreenHandler handler = new MBBidFullScreenHandler(bidIds.getPlacementId(), bidIds.getUnitId(), rewarded);
        handler.setListener(this);
        this.handler = handler;
        handler.loadFromBid(bidIds.getBidToken());
    }

    @Override
    public boolean isAdCached() {
        // The base state alone is not enough: the handler must still exist and report its bid
        // ready, so a disposed agent reads as not cached.
        return super.isAdCached() && handler != null && handler.isBidReady();
    }

    @Override
    public void showAd(@NonNull Activity activity) {
        // Copied to a local so that the null check, the readiness check and showFromBid all use
        // the same handler, even if disposeAd clears the field meanwhile.
        MBBidFullScreenHandler handler = this.handler;
        if (handler == null || !handler.isBidReady()) {
            onAdNotReadyToShow();
            return;
        }
        handler.showFromBid(activity);
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        MBBidFullScreenHandler handler = this.handler;
        if (handler != null) {
            handler.setListener(null);
            this.handler = null;
        }
    }

    @Override
    public void onLoadSuccess(MBridgeIds ids) {
        onAdLoaded();
    }

    @Override
    public void onLoadFailed(MBridgeIds ids, String error) {
        BidError bidError = MintegralErrorKt.toBidError(error);
        onAdFailedToLoad(bidError.getMessage(), bidError.getCode(), -1);
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        onAdShown();
    }

    @Override
    public void onShowFail(MBridgeIds ids, String error) {
        showFailed(error);
    }

    @Override
    public void onAdClick(MBridgeIds ids) {
        onAdClicked();
    }

    @Override
    public void onReward(MBridgeIds ids) {
        onAdCompleted();
    }

    @Override
    public void onAdClose(MBridgeIds ids) {
        onAdClosed();
    }
}
