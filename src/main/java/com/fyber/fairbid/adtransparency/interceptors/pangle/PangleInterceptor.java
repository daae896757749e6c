/*
 * The Pangle interceptor as one shared instance; it only names its network and keeps the base
 * class's handling of metadata requests.
 */
package com.fyber.fairbid.adtransparency.interceptors.pangle;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.mediation.Network;

/**
 * The Pangle metadata interceptor, one for the app.
 */
public final class PangleInterceptor extends AbstractInterceptor {
    public static final PangleInterceptor INSTANCE = new PangleInterceptor();

    /**
     * The private constructor leaves INSTANCE as the only object of this class.
     */
    private PangleInterceptor() {
    }

    @Override
    public String getNetwork() {
        return Network.PANGLE.getCanonicalName();
    }
}
