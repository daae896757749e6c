// Stand-in for the Chartboost SDK: only what the mediation SDK's Chartboost adapter calls. A cache
// answers on the main looper: a fill for a non-empty location, an internal error for an empty one.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.RewardedCallback;

public class Rewarded extends Ad {
    public Rewarded(String location, RewardedCallback callback) {
        super(location, callback);
    }
}
