/*
 * Loads a Mintegral native ad from a bid and turns it into the banner view this agent returns.
 * Each requestAd call creates a new native bid handler, listens on it and loads the bid token. The
 * handler is not kept here; it is passed into MintegralNativeAd when the load arrives. onAdLoaded
 * wraps the campaign and builds the view for the agent's size. disposeAd destroys that wrapper and
 * clears the view, so getView returns null until the next load.
 */
package com.velvovik.adapters.mintegral;

import android.view.View;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.velvovik.mediation.BannerAgent;
import com.velvovik.mediation.bidding.BidError;

import java.util.List;

/**
 * A Mintegral native ad loaded from the winning bid's token and shown in a banner view.
 */
public final class MintegralNativeBidAd extends BannerAgent implements MBBidNativeHandler.NativeAdListener {

    private final MBridgeIds bidIds;
    private MintegralNativeAd nativeAd;
    private View view;

    public MintegralNativeBidAd(MBridgeIds bidIds) {
        super(bidIds.getUnitId());
        this.bidIds = bidIds;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void requestAd() {
        MBBidNativeHandler handler = new MBBidNativeHandler(bidIds.getPlacementId(), bidIds.getUnitId());
        handler.setAdListener(this);
        handler.bidLoad(bidIds.getBidToken());
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        MintegralNativeAd ad = nativeAd;
        if (ad != null) {
            ad.destroy();
            nativeAd = null;
        }
        view = null;
    }

    @Override
    public void onAdLoaded(List<Campaign> campaigns, MBBidNativeHandler handler) {
        // Only campaigns.get(0) is used, and an empty list throws IndexOutOfBoundsException here.
        MintegralNativeAd ad = new MintegralNativeAd(campaigns.get(0), handler, null);
        nativeAd = ad;
        // Reports the load once the view is bound.
        view = ad.createAgentView(this, getSize());
    }

    @Override
    public void onAdLoadError(String error) {
        BidError bidError = MintegralErrorKt.toBidError(error);
        onAdFailedToLoad(bidError.getMessage(), bidError.getCode(), -1);
    }

    @Override
    public void onAdClick(Campaign campaign) {
        onAdClicked();
    }
}
