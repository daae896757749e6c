// Stand-in for the Amazon Publisher Services (APS) SDK: only what the mediation SDK's Amazon adapter
// calls. An ad fetched with a bid's info answers on the main looper: loaded for non-empty bid info,
// failed for empty; a shown interstitial plays open, impression, click, video completed, closed.
package com.amazon.device.ads;

public final class AdRegistration {
    public static final String SDK_VERSION = "9.10.0";

    private AdRegistration() {
    }
}
