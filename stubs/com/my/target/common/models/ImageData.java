// Stand-in for the myTarget SDK: only what the myTarget adapter calls. A bid's markup is a JSON
// object (title, description, cta, domain) that loads on the main looper; an empty markup fails.
package com.my.target.common.models;

import android.graphics.Bitmap;

public class ImageData {
    public final int width;
    public final int height;
    private final String url;

    public ImageData(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /**
     * Always null here; the SDK's gives the loaded image.
     */
    public Bitmap getBitmap() {
        return null;
    }

    public String getUrl() {
        return url;
    }
}
