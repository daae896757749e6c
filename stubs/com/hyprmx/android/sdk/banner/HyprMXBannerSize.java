// Stand-in for the HyprMX SDK: only what the mediation SDK's HyprMX adapter calls. A load answers on
// the main looper: an ad for a placement with a name, none for an empty name; a shown ad plays
// started, impression, closed; a banner reports its impression once attached and its clicks.
package com.hyprmx.android.sdk.banner;

public abstract class HyprMXBannerSize {
    public static final class HyprMXAdSizeCustom extends HyprMXBannerSize {
        public HyprMXAdSizeCustom(int width, int height) {
        }
    }
}
