package com.fyber.fairbid.ads;

import com.fyber.mediation.AdvertisingIdPolicy;

/**
 * How the offer wall starts: the app id, the security token that currency requests need (an app
 * that gives one uses virtual currency), and whether the advertising id is left out.
 */
public final class OfferWallStartOptions implements AdvertisingIdPolicy {
    /**
     * Fixed when the options are made; the token and the advertising id choice are set by the
     * chained calls.
     */
    private final String appId;
    private String securityToken;
    private boolean advertisingIdDisabled;

    public OfferWallStartOptions(String appId) {
        this.appId = appId;
    }

    /**
     * Returns this, so the calls can be chained.
     */
    public OfferWallStartOptions withSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public OfferWallStartOptions disableAdvertisingId() {
        this.advertisingIdDisabled = true;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    /**
     * True as soon as a token is given, whatever its text.
     */
    public boolean getUsesVc() {
        return securityToken != null;
    }

    @Override
    public boolean isAdvertisingIdDisabled() {
        return advertisingIdDisabled;
    }
}
