package com.fyber.mediation;

/**
 * The tracking URLs of an auction's ad: called on impression and click, and posted on completion.
 */
public final class TrackingUrls {
    /**
     * Every URL is empty, for an ad with nothing to track. All fields are final, so one shared
     * instance serves every such ad.
     */
    public static final TrackingUrls NO_TRACKING = new TrackingUrls("", "", "");

    public final String impressionUrl;
    public final String clickUrl;
    public final String completionUrl;

    public TrackingUrls(String impressionUrl, String clickUrl, String completionUrl) {
        this.impressionUrl = impressionUrl;
        this.clickUrl = clickUrl;
        this.completionUrl = completionUrl;
    }
}
