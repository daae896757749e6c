// Stand-in for the HyBid (Verve) SDK: only what the mediation SDK's Verve adapter calls. A load
// answers on the main looper: an ad for a non-empty zone id (or markup), an invalid-zone error for
// an empty one; a shown ad plays impression, click, (reward,) dismissal.
package net.pubnative.lite.sdk.models;

public enum ImpressionTrackingMethod {
    AD_VIEWABLE
}
