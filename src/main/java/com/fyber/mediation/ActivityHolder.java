package com.fyber.mediation;

import com.fyber.fairbid.internal.ActivityProvider;

/**
 * Gives the offer wall's show the app's foreground activity, to start the offer wall from.
 */
public final class ActivityHolder {
    /**
     * The provider is kept rather than an activity, so the activity is looked up when the offer
     * wall is shown.
     */
    public final ActivityProvider activityProvider;

    public ActivityHolder(ActivityProvider activityProvider) {
        this.activityProvider = activityProvider;
    }
}
