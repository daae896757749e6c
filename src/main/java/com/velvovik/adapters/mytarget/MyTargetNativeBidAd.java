/*
 * Loads a myTarget native ad from a bid's markup and turns its promo banner into the view this
 * agent returns. requestAd applies the bid's pending markup and loads a new NativeAd for the slot
 * without keeping it. onLoad wraps the banner together with that NativeAd in MyTargetNativeAd and
 * builds the view for the agent's size. disposeAd destroys the wrapper and clears the view. No-ad
 * reasons are reported under code 3, and clicks are passed on.
 */
package com.velvovik.adapters.mytarget;

import android.view.View;

import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.velvovik.mediation.BannerAgent;

/**
 * A myTarget native ad loaded from the winning bid's markup and shown in a banner view.
 */
public final class MyTargetNativeBidAd extends BannerAgent implements NativeAd.NativeAdListener {

    private final int slotId;
    private final MyTargetBidAd bid;
    private MyTargetNativeAd nativeAd;
    private View view;

    public MyTargetNativeBidAd(int slotId, MyTargetBidAd bid) {
        super(String.valueOf(slotId));
        this.slotId = slotId;
        this.bid = bid;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void requestAd() {
        bid.applyPendingMarkup();
        NativeAd ad = new NativeAd(slotId, getContext());
        ad.setListener(this);
        ad.loadFromBid(bid.getAdMarkup());
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        MyTargetNativeAd ad = nativeAd;
        if (ad != null) {
            ad.destroy();
            nativeAd = null;
        }
        view = null;
    }

    @Override
    public void onLoad(NativePromoBanner banner, NativeAd ad) {
        MyTargetNativeAd content = new MyTargetNativeAd(ad, banner, getContext());
        nativeAd = content;
        // Reports the load once the view is bound.
        view = content.createAgentView(this, getSize());
    }

    @Override
    public void onNoAd(String reason, NativeAd ad) {
        onAdFailedToLoad(reason, 3, -1);
    }

    @Override
    public void onClick(NativeAd ad) {
        onAdClicked();
    }
}
