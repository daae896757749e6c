// Stand-in for Meta Audience Network's SDK: only what the mediation SDK's Meta adapter calls. A load
// answers on the main looper: loaded for a non-empty placement id, error 1001 (no fill) for an empty
// one; a shown interstitial plays displayed, impression, click, dismissed.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
