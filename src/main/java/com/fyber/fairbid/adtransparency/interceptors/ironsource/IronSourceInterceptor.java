/*
 * The ironSource interceptor as one shared instance; it only names its network and keeps the base
 * class's handling of metadata requests.
 */
package com.fyber.fairbid.adtransparency.interceptors.ironsource;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.mediation.Network;

/**
 * The ironSource metadata interceptor, one for the app.
 */
public final class IronSourceInterceptor extends AbstractInterceptor {
    public static final IronSourceInterceptor INSTANCE = new IronSourceInterceptor();

    /**
     * The private constructor leaves INSTANCE as the only object of this class.
     */
    private IronSourceInterceptor() {
    }

    @Override
    public String getNetwork() {
        return Network.IRONSOURCE.getCanonicalName();
    }
}
