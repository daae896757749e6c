package com.fyber.fairbid.ads.banner;

import com.fyber.fairbid.ads.ImpressionData;

/**
 * The app's listener for banner placements, told by placement id on the main thread: a request
 * started, a banner loaded, shown (with its impression data) or clicked, or an error.
 */
public interface BannerListener {
    /**
     * The failure tells the kind of error; the message is text for logs.
     */
    void onError(String placementId, BannerError error);

    void onLoad(String placementId);

    void onShow(String placementId, ImpressionData impressionData);

    void onClick(String placementId);

    void onRequestStart(String placementId);
}
