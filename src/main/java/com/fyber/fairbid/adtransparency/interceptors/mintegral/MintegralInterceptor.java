/*
 * The Mintegral interceptor as one shared instance; it only names its network and keeps the base
 * class's handling of metadata requests.
 */
package com.fyber.fairbid.adtransparency.interceptors.mintegral;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.mediation.Network;

/**
 * The Mintegral metadata interceptor, one for the app.
 */
public final class MintegralInterceptor extends AbstractInterceptor {
    public static final MintegralInterceptor INSTANCE = new MintegralInterceptor();

    /**
     * The private constructor leaves INSTANCE as the only object of this class.
     */
    private MintegralInterceptor() {
    }

    @Override
    public String getNetwork() {
        return Network.MINTEGRAL.getCanonicalName();
    }
}
