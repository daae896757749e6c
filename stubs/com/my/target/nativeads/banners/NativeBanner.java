// Stand-in for the myTarget SDK: only what the myTarget adapter calls. A bid's markup is a JSON
// object (title, description, cta, domain) that loads on the main looper; an empty markup fails.
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public class NativeBanner {
    public ImageData adChoicesIcon;

    public boolean hasAdChoices() {
        return adChoicesIcon != null;
    }
}
