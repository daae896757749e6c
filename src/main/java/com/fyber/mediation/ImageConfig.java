/*
 * Immutable image settings whose defaults depend on the constructor used: the four-argument form
 * delegates with enabled false and an empty name, the six-argument form always sets mode to 0, and
 * the three-argument form fixes count and depth at 3, sets enabled to true and leaves name null.
 */
package com.fyber.mediation;

public final class ImageConfig {
    public final int count;
    public final int depth;
    public final boolean enabled;
    public final int height;
    public final String name;
    public final int mode;
    public final int width;

    public ImageConfig(int count, int width, int height, int depth) {
        this(count, width, height, depth, false, "");
    }

    public ImageConfig(int count, int width, int height, int depth, boolean z, String name) {
        this.count = count;
        this.name = name;
        this.mode = 0;
        this.enabled = z;
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    public ImageConfig(int width, int height, int mode) {
        this.count = 3;
        this.name = null;
        this.mode = mode;
        this.enabled = true;
        this.width = width;
        this.height = height;
        this.depth = 3;
    }
}
