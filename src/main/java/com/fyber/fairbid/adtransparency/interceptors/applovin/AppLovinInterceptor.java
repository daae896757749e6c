/*
 * The AppLovin interceptor as one shared instance; it only names its network and keeps the base
 * class's handling of metadata requests.
 */
package com.fyber.fairbid.adtransparency.interceptors.applovin;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.mediation.Network;

/**
 * The AppLovin metadata interceptor, one for the app.
 */
public final class AppLovinInterceptor extends AbstractInterceptor {
    public static final AppLovinInterceptor INSTANCE = new AppLovinInterceptor();

    /**
     * The private constructor leaves INSTANCE as the only object of this class.
     */
    private AppLovinInterceptor() {
    }

    @Override
    public String getNetwork() {
        return Network.APPLOVIN.getCanonicalName();
    }
}
