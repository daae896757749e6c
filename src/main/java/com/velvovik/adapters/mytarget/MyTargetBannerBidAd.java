/*
 * Loads a myTarget banner from a bid's markup and exposes it as this agent's view. requestAd first
 * applies the bid's pending markup. It then creates a MyTargetView on the agent's context, sets
 * the slot and this listener, stores the view and loads the markup. disposeAd destroys the view
 * and clears it. Load and click callbacks go to the agent, and every no-ad reason is reported
 * under code 3, which AdUtils.getErrorMessage names "No Fill".
 */
package com.velvovik.adapters.mytarget;

import android.view.View;

import com.my.target.ads.MyTargetView;
import com.velvovik.mediation.BannerAgent;

/**
 * A myTarget banner loaded from the winning bid's markup.
 */
public final class MyTargetBannerBidAd extends BannerAgent implements MyTargetView.MyTargetViewListener {

    private final int slotId;
    private final MyTargetBidAd bid;
    private MyTargetView adView;

    public MyTargetBannerBidAd(int slotId, MyTargetBidAd bid) {
        super(String.valueOf(slotId));
        this.slotId = slotId;
        this.bid = bid;
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void requestAd() {
        bid.applyPendingMarkup();
        MyTargetView view = new MyTargetView(getContext());
        view.setSlotId(slotId);
        view.setListener(this);
        adView = view;
        view.loadFromBid(bid.getAdMarkup());
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        MyTargetView view = adView;
        if (view != null) {
            view.destroy();
            adView = null;
        }
    }

    @Override
    public void onLoad(MyTargetView view) {
        onAdLoaded();
    }

    @Override
    public void onNoAd(String reason, MyTargetView view) {
        onAdFailedToLoad(reason, 3, -1);
    }

    @Override
    public void onClick(MyTargetView view) {
        onAdClicked();
    }
}
