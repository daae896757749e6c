package com.velvovik.mediation

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import java.lang.ref.WeakReference

/**
 * The app's Application and its current Activity, held weakly so a closed screen can go.
 */
class ContextService(activity: Activity) {

    val application: Application = activity.application

    private var activityRef = WeakReference(activity)

    /** The current Activity when one is alive, else the Application. */
    val context: Context
        get() = activityOrNull ?: application

    /**
     * A finishing or destroyed Activity counts as none, so context falls back to the Application.
     */
    val activityOrNull: Activity?
        get() = activityRef.get()?.takeUnless { it.isFinishing || it.isDestroyed }

    /** @throws ActivityNotFoundException when no Activity is alive. */
    val activity: Activity
        get() = activityOrNull ?: throw ActivityNotFoundException("No active Activity")

    fun setActivity(activity: Activity) {
        // The Application stays the one taken from the first Activity.
        activityRef = WeakReference(activity)
    }
}
