package com.fyber.mediation;

import android.app.Activity;

/**
 * Checks on an Activity before the SDK shows something over it.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    /** Whether a dialog can still be shown over the activity: it is neither finishing nor gone. */
    public static boolean canShowPopup(Activity activity) {
        // An activity can be destroyed without isFinishing being true, so both are checked.
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
