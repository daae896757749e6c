package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The network models of a network whose ads are on screen now.
 */
public final class OnScreenAdTracker {
    /**
     * Copy-on-write, so isShowing can iterate while models are added or removed.
     */
    public final Set<NetworkModel> showingNetworkModels = new CopyOnWriteArraySet<>();

    /** Whether an ad of the instance and ad type is on screen. */
    public boolean isShowing(Constants.AdType adType, String instanceId) {
        for (NetworkModel model : showingNetworkModels) {
            // equals is called on the model's id, so a null instanceId never matches.
            if (model.adType == adType && model.getInstanceId().equals(instanceId)) {
                return true;
            }
        }
        return false;
    }
}
