/*
 * Decides whether a network adapter may fetch a new ad while ads are on screen, by checking a
 * FetchConstraintsWhileOnScreen mode against an OnScreenAdTracker. The modes range from ignoring
 * the screen entirely to blocking whenever anything is showing. The per-instance and per-type
 * checks log their outcome at debug level before returning.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.lifecycle.OnScreenAdTracker;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.FetchConstraintsWhileOnScreen;
import com.fyber.fairbid.mediation.display.NetworkModel;

import kotlin.NoWhenBranchMatchedException;

public final class FetchConstraintsKt {

    /**
     * Returns true when fetching is allowed. INSTANCE blocks only while this exact adType and
     * instanceId pair is showing. BANNER_INSTANCE runs the same check for banners and lets every
     * other ad type through. ADTYPE blocks while any shown model has the same ad type, ALL blocks
     * while anything is shown, and NONE never blocks. Example: under ADTYPE with an interstitial
     * on screen, a request with adType INTERSTITIAL gets false and one with adType BANNER gets
     * true.
     */
    public static final boolean canFetchWhileOnScreen(
            FetchConstraintsWhileOnScreen $this$canFetchWhileOnScreen,
            final OnScreenAdTracker showState,
            final String instanceId,
            final Constants.AdType adType,
            final String networkName
    ) {
        final boolean endCondition;
        switch ($this$canFetchWhileOnScreen) {
            case INSTANCE:
                final boolean instanceShowing =
                        showState.isShowing(adType, instanceId);
                Logger.debug("NetworkAdapter - (" + networkName + ") is (" + adType + " -> " + instanceId + ") showing? " + instanceShowing);
                endCondition = !instanceShowing;
                break;
            case BANNER_INSTANCE:
                if (adType != Constants.AdType.BANNER)
                    return true;
                final boolean bannerInstanceShowing =
                        showState.isShowing(adType, instanceId);
                Logger.debug("NetworkAdapter - (" + networkName + ") is (" + adType + " -> " + instanceId + ") showing? " + bannerInstanceShowing);
                endCondition = !bannerInstanceShowing;
                break;
            case ADTYPE:
                // any network model of this ad type currently on screen
                boolean typeShowing = false;
                // A linear scan that stops at the first shown model whose adType matches; an empty
                // tracker leaves typeShowing false.
                for (Object showingModel : showState.showingNetworkModels) {
                    if (((NetworkModel) showingModel).adType == adType) {
                        typeShowing = true;
                        break;
                    }
                }
                Logger.debug("NetworkAdapter - (" + networkName + ") is (" + adType + ") showing? " + typeShowing);
                endCondition = !typeShowing;
                break;
            case ALL:
                endCondition = showState.showingNetworkModels.isEmpty();
                break;
            case NONE:
                endCondition = true;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return endCondition;
    }
}
