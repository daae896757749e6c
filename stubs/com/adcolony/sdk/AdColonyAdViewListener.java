// Stand-in for the AdColony SDK: only what the mediation SDK's AdColony adapter calls. A banner
// request answers on the main looper: filled for a non-empty zone id, not filled for an empty one;
// a filled banner reports its clicks.
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onClicked(AdColonyAdView ad) {
    }
}
