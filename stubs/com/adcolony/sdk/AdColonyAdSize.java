// Stand-in for the AdColony SDK: only what the mediation SDK's AdColony adapter calls. A banner
// request answers on the main looper: filled for a non-empty zone id, not filled for an empty one;
// a filled banner reports its clicks.
package com.adcolony.sdk;

public final class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize(320, 50);
    public static final AdColonyAdSize LEADERBOARD = new AdColonyAdSize(728, 90);

    public final int width;
    public final int height;

    private AdColonyAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
