package com.fyber.mediation;

import android.app.Activity;
import android.os.Bundle;

import com.fyber.fairbid.internal.ActivityProvider;

/**
 * Follows the offer wall's activity: the first activity created after the show started it. When
 * that activity is destroyed the close is told (with the request id of its intent) and the
 * callback removes itself.
 */
public final class OfferWallActivityCallback extends ActivityLifecycleAdapter {
    public final String placementId;
    public final StringEventCallback closeListener;
    public final ActivityProvider activityProvider;
    private Activity offerWallActivity;

    public OfferWallActivityCallback(String placementId, StringEventCallback closeListener, ActivityProvider activityProvider) {
        this.placementId = placementId;
        this.closeListener = closeListener;
        this.activityProvider = activityProvider;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only the first activity created is kept. The field is never reset, so later activities
        // are ignored.
        if (offerWallActivity == null) {
            offerWallActivity = activity;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == offerWallActivity) {
            // The callback unregisters itself before notifying, so the close is reported once.
            activityProvider.removeLifecycleListener(this);
            String requestId = activity.getIntent().getStringExtra("EXTRA_REQUEST_ID");
            // A missing request id is passed as an empty string, never null.
            closeListener.onClose(placementId, requestId == null ? "" : requestId);
        }
    }
}
