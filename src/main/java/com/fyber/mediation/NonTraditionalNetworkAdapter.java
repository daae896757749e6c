package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

/**
 * A network that is fetched beside the waterfall (instance type 4) and prices its own fills.
 */
public abstract class NonTraditionalNetworkAdapter extends NetworkAdapter {

    /**
     * Adds only the two prices to NetworkAdapter. Both are per ad type and instance and may be
     * null, so check them before unboxing.
     */
    public NonTraditionalNetworkAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider);
    }

    /** The cpm the network predicts for its fill of the instance, or null. */
    public abstract Double getPredictedCpm(Constants.AdType adType, String instanceId);

    /** The price of the network's fill of the instance, or null. */
    public abstract Double getPricingValue(Constants.AdType adType, String instanceId);
}
