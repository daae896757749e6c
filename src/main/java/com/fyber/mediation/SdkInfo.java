/*
 * Carries the host app's version next to the FairBid SDK version, which the constructor fixes
 * instead of taking it as an argument.
 */
package com.fyber.mediation;

public final class SdkInfo {

    public final String appVersion;

    public final String fairBidSdkVersion;

    public SdkInfo(String appVersion) {
        this.appVersion = appVersion;
        this.fairBidSdkVersion = "3.43.0";
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getFairBidSdkVersion() {
        return this.fairBidSdkVersion;
    }
}
