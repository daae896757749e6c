package com.fyber.fairbid.internal;

import android.app.Activity;
import android.app.Application;

import com.fyber.mediation.BackgroundSignal;

/**
 * Knows the app's foreground activity and tells listeners when it changes.
 */
public interface ActivityProvider {

    /**
     * Told each time another activity comes to the foreground (null when none is).
     */
    interface ForegroundActivityListener {
        void onForegroundActivityChanged(ActivityProvider activityProvider, Activity activity);
    }

    /**
     * The activity now in the foreground, or null when none is.
     */
    Activity getForegroundActivity();

    /** The signal that pauses while the app is in the background. */
    BackgroundSignal getBackgroundSignal();

    /**
     * Listeners are kept until the provider goes away; nothing here removes them.
     */
    void addForegroundActivityListener(ForegroundActivityListener listener);

    /** Adds activity lifecycle callbacks to the app. */
    void addLifecycleListener(Application.ActivityLifecycleCallbacks callbacks);

    /**
     * Takes off callbacks that were added through addLifecycleListener.
     */
    void removeLifecycleListener(Application.ActivityLifecycleCallbacks callbacks);
}
