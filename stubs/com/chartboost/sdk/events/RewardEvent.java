// Stand-in for the Chartboost SDK: only what the mediation SDK's Chartboost adapter calls. A cache
// answers on the main looper: a fill for a non-empty location, an internal error for an empty one.
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Ad;

public class RewardEvent {
    private final Ad ad;
    private final int reward;

    public RewardEvent(Ad ad, int reward) {
        this.ad = ad;
        this.reward = reward;
    }

    public Ad getAd() {
        return ad;
    }

    public int getReward() {
        return reward;
    }
}
