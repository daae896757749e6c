/*
 * The AdMob interceptor as one shared instance; it only names its network and keeps the base
 * class's handling of metadata requests.
 */
package com.fyber.fairbid.adtransparency.interceptors.admob;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.mediation.Network;

/**
 * The AdMob metadata interceptor, one for the app.
 */
public final class AdMobInterceptor extends AbstractInterceptor {
    public static final AdMobInterceptor INSTANCE = new AdMobInterceptor();

    /**
     * The private constructor leaves INSTANCE as the only object of this class.
     */
    private AdMobInterceptor() {
    }

    @Override
    public String getNetwork() {
        return Network.ADMOB.getCanonicalName();
    }
}
