package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

public abstract class BaseNetworkAdapter extends NetworkAdapter {
    public BaseNetworkAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider);
    }

    /**
     * Returns a boxed Double, so an implementation may return null when no price or eCPM is known
     * for the instance.
     */
    public abstract Double getBidPrice(Constants.AdType adType, String instanceId);

    public abstract Double getEcpm(Constants.AdType adType, String instanceId);
}
