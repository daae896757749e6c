/*
 * The Unity Ads interceptor as one shared instance; it only names its network and keeps the base
 * class's handling of metadata requests.
 */
package com.fyber.fairbid.adtransparency.interceptors.unityads;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.mediation.Network;

/**
 * The Unity Ads metadata interceptor, one for the app.
 */
public final class UnityAdsInterceptor extends AbstractInterceptor {
    public static final UnityAdsInterceptor INSTANCE = new UnityAdsInterceptor();

    /**
     * The private constructor leaves INSTANCE as the only object of this class.
     */
    private UnityAdsInterceptor() {
    }

    @Override
    public String getNetwork() {
        return Network.UNITYADS.getCanonicalName();
    }
}
