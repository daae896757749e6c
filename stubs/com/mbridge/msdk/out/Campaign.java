// Stand-in for the Mintegral SDK: only what the Mintegral adapter calls. Bids and loads are
// answered on the main looper: an empty unit id or token fails, any other fills.
package com.mbridge.msdk.out;

import android.graphics.drawable.Drawable;

public class Campaign {
    String appName;
    String appDesc;
    String adCall;
    String iconUrl;
    String imageUrl;
    String packageName;

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAdCall() {
        return adCall;
    }

    public double getRating() {
        // This is always 0 here, while the real campaign gives its rating.
        return 0.0;
    }

    public int getNumberRating() {
        return 0;
    }

    public Drawable getIconDrawable() {
        return null;
    }

    public Drawable getBigDrawable() {
        return null;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
