// Stand-in for Google Mobile Ads (AdMob and Google Ad Manager): only what the mediation SDK's
// AdMob and GAM adapters call. Loads answer on the main looper: a fill for a non-empty ad unit id,
// an invalid-request error for an empty one.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;
    private final boolean fullWidth;

    public AdSize(int width, int height) {
        this(width, height, false);
    }

    private AdSize(int width, int height, boolean fullWidth) {
        this.width = width;
        this.height = height;
        this.fullWidth = fullWidth;
    }

    /** A full-width banner of the width in dp, 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50, true);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(Context context) {
        return (int) (width * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getHeightInPixels(Context context) {
        return (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean isFullWidth() {
        return fullWidth;
    }
}
