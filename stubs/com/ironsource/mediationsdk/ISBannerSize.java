// Stand-in for the ironSource SDK (demand-only API): only what the mediation SDK's ironSource
// adapter calls. Loads answer on the main looper: a fill for a non-empty instance id, error 509
// (no fill) for an empty one; a shown ad plays opened, clicked, (rewarded,) closed.
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);
    /**
     * Always 728x90; ironSource SMART gives phones 320x50.
     */
    public static final ISBannerSize SMART = new ISBannerSize(728, 90);

    private final int width;
    private final int height;

    private ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
