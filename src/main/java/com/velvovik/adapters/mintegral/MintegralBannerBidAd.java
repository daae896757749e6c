/*
 * Loads one Mintegral banner from a winning bid's token and reports its lifecycle to BannerAgent.
 * requestAd builds a fresh view, and the load callbacks report success or an error. disposeAd
 * releases the view.
 */
package com.velvovik.adapters.mintegral;

import android.view.View;

import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.velvovik.mediation.BannerAgent;
import com.velvovik.mediation.bidding.BidError;

/**
 * A Mintegral banner loaded from the winning bid's token.
 */
public final class MintegralBannerBidAd extends BannerAgent implements MBBannerView.BannerListener {

    private final MBridgeIds bidIds;
    private final BannerSize bannerSize;
    private MBBannerView bannerView;

    public MintegralBannerBidAd(MBridgeIds bidIds, BannerSize bannerSize) {
        super(bidIds.getUnitId());
        this.bidIds = bidIds;
        this.bannerSize = bannerSize;
    }

    @Override
    public View getView() {
        return bannerView;
    }

    @Override
    public void requestAd() {
        // Each request makes a new view with the agent's context, so a repeated request drops the
        // previous view without releasing it.
        MBBannerView view = new MBBannerView(getContext());
        view.init(bannerSize, bidIds.getPlacementId(), bidIds.getUnitId());
        view.setBannerAdListener(this);
        // The field is set before loading starts, so getView already returns the view when
        // onLoadSuccessed fires.
        bannerView = view;
        view.loadFromBid(bidIds.getBidToken());
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        MBBannerView view = bannerView;
        if (view != null) {
            view.release();
            bannerView = null;
        }
    }

    @Override
    public void onLoadSuccessed(MBridgeIds ids) {
        onAdLoaded();
    }

    @Override
    public void onLoadFailed(MBridgeIds ids, String error) {
        // The SDK's error text becomes a BidError, whose message and code are reported, with -1 as
        // the third argument.
        BidError bidError = MintegralErrorKt.toBidError(error);
        onAdFailedToLoad(bidError.getMessage(), bidError.getCode(), -1);
    }

    @Override
    public void onClick(MBridgeIds ids) {
        onAdClicked();
    }
}
