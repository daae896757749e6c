// Stand-in for the Chartboost SDK: only what the mediation SDK's Chartboost adapter calls. A cache
// answers on the main looper: a fill for a non-empty location, an internal error for an empty one.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.InterstitialCallback;

public class Interstitial extends Ad {
    public Interstitial(String location, InterstitialCallback callback) {
        super(location, callback);
    }
}
