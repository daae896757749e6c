/*
 * The Chartboost interceptor as one shared instance; it only names its network and keeps the base
 * class's handling of metadata requests.
 */
package com.fyber.fairbid.adtransparency.interceptors.chartboost;

import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.mediation.Network;

/**
 * The Chartboost metadata interceptor, one for the app.
 */
public final class ChartboostInterceptor extends AbstractInterceptor {
    public static final ChartboostInterceptor INSTANCE = new ChartboostInterceptor();

    /**
     * The private constructor leaves INSTANCE as the only object of this class.
     */
    private ChartboostInterceptor() {
    }

    @Override
    public String getNetwork() {
        return Network.CHARTBOOST.getCanonicalName();
    }
}
