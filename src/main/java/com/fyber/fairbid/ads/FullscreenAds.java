package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;

/**
 * What {@link Interstitial} and {@link Rewarded} do for their ad type: placement ids are the
 * numbers of the config's placements; an id that is not a number is refused with an error log.
 */
final class FullscreenAds {
    private final Constants.AdType adType;

    FullscreenAds(Constants.AdType adType) {
        this.adType = adType;
    }

    private static Integer placementIdOf(String placementId) {
        try {
            return Integer.valueOf(placementId);
        } catch (NumberFormatException e) {
            Logger.error("The placement id \"" + placementId + "\" is not a number - no placement has it");
            return null;
        }
    }

    private static MediationManager manager() {
        return ServiceLocator.INSTANCE.getMediationManager();
    }

    void request(String placementId) {
        Integer id = placementIdOf(placementId);
        if (id != null) {
            manager().startMediationRequest(new MediationRequest(adType, id), null);
        }
    }

    boolean isAvailable(String placementId) {
        Integer id = placementIdOf(placementId);
        return id != null && manager().isCached(id, adType);
    }

    void show(String placementId, ShowOptions showOptions, Activity activity) {
        Integer id = placementIdOf(placementId);
        if (id != null) {
            ContextReference contextReference = ServiceLocator.INSTANCE.getContextReference();
            if (activity != null) {
                contextReference.setForegroundActivity(activity);
            }
            ServiceLocator.INSTANCE.getDisplayManager().showIfAvailable(adType, id, showOptions);
        }
    }

    void setAutoRequesting(String placementId, boolean enabled) {
        Integer id = placementIdOf(placementId);
        if (id != null) {
            MediationManager.getAutoRequestController(manager()).autoRequestOverrides.put(id, enabled);
        }
    }

    ImpressionData getImpressionData(String placementId) {
        Integer id = placementIdOf(placementId);
        return id == null ? null : manager().getImpressionData(id, adType);
    }

    void notifyLoss(String placementId, LossNotificationReason reason) {
        Integer id = placementIdOf(placementId);
        if (id != null) {
            manager().reportLoss(adType, id);
        }
    }
}
