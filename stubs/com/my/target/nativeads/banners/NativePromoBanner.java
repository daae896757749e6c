// Stand-in for the myTarget SDK: only what the myTarget adapter calls. A bid's markup is a JSON
// object (title, description, cta, domain) that loads on the main looper; an empty markup fails.
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

import org.json.JSONObject;

public class NativePromoBanner extends NativeBanner {
    private final JSONObject data;

    public NativePromoBanner(JSONObject data) {
        this.data = data;
        adChoicesIcon = new ImageData("https://ads.example/adchoices.png", 20, 20);
    }

    public String getTitle() {
        return data.optString("title");
    }

    public String getDescription() {
        return data.optString("description");
    }

    public String getCtaText() {
        return data.optString("cta");
    }

    public boolean hasVideo() {
        return false;
    }

    public String getNavigationType() {
        return data.optString("navigation", "web");
    }

    public float getRating() {
        return (float) data.optDouble("rating", 0.0);
    }

    public int getVotes() {
        return data.optInt("votes");
    }

    public String getDomain() {
        return data.optString("domain");
    }

    /**
     * Icon and image are always null in this stub; the SDK gives the ad's own.
     */
    public ImageData getIcon() {
        return null;
    }

    public ImageData getImage() {
        return null;
    }

    public String getDisclaimer() {
        return null;
    }

    public String getAgeRestrictions() {
        return data.optString("age", null);
    }
}
