/*
 * Loads and shows a myTarget full screen ad from a bid's markup, either interstitial or, with the
 * rewarded flag, rewarded. requestAd applies the bid's pending markup, creates a new
 * InterstitialAd for the slot, resets the loaded flag and loads the markup. onLoad then sets the
 * flag and reports the load. The flag gates both isAdCached and showAd, and it is cleared as a
 * show starts, so one load serves one show. The other callbacks go to the agent, with no-ad
 * reasons reported under code 3.
 */
package com.velvovik.adapters.mytarget;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.my.target.ads.InterstitialAd;
import com.velvovik.mediation.MediationAgent;

/**
 * A myTarget interstitial loaded from the winning bid's markup.
 */
public class MyTargetInterstitialBidAd extends MediationAgent implements InterstitialAd.InterstitialAdListener {

    private final int slotId;
    private final MyTargetBidAd bid;
    private final boolean rewarded;
    private InterstitialAd ad;
    private boolean loaded;

    public MyTargetInterstitialBidAd(int slotId, MyTargetBidAd bid) {
        this(slotId, bid, false);
    }

    MyTargetInterstitialBidAd(int slotId, MyTargetBidAd bid, boolean rewarded) {
        super(String.valueOf(slotId));
        this.slotId = slotId;
        this.bid = bid;
        this.rewarded = rewarded;
    }

    @Override
    public void requestAd() {
        bid.applyPendingMarkup();
        InterstitialAd ad = new InterstitialAd(slotId, getContext(), rewarded);
        ad.setListener(this);
        this.ad = ad;
        loaded = false;
        ad.loadFromBid(bid.getAdMarkup());
    }

    @Override
    public boolean isAdCached() {
        return super.isAdCached() && loaded;
    }

    @Override
    public void showAd(@NonNull Activity activity) {
        InterstitialAd ad = this.ad;
        if (ad == null || !loaded) {
            onAdNotReadyToShow();
            return;
        }
        // Cleared before show(), so a second showAd call reports not ready instead of showing the
        // same ad again.
        loaded = false;
        ad.show();
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        InterstitialAd ad = this.ad;
        if (ad != null) {
            ad.destroy();
            this.ad = null;
        }
    }

    @Override
    public void onLoad(InterstitialAd ad) {
        loaded = true;
        onAdLoaded();
    }

    @Override
    public void onNoAd(String reason, InterstitialAd ad) {
        onAdFailedToLoad(reason, 3, -1);
    }

    @Override
    public void onDisplay(InterstitialAd ad) {
        onAdShown();
    }

    @Override
    public void onClick(InterstitialAd ad) {
        onAdClicked();
    }

    @Override
    public void onReward(InterstitialAd ad) {
        onAdCompleted();
    }

    @Override
    public void onDismiss(InterstitialAd ad) {
        onAdClosed();
    }
}
