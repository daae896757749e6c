/*
 * The Vungle interceptor as one shared instance; it only names its network and keeps the base
 * class's handling of metadata requests.
 */
package com.fyber.fairbid.adtransparency.interceptors.vungle;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.mediation.Network;

/**
 * The Vungle metadata interceptor, one for the app.
 */
public final class VungleInterceptor extends AbstractInterceptor {
    public static final VungleInterceptor INSTANCE = new VungleInterceptor();

    /**
     * The private constructor leaves INSTANCE as the only object of this class.
     */
    private VungleInterceptor() {
    }

    @Override
    public String getNetwork() {
        return Network.VUNGLE.getCanonicalName();
    }
}
