/*
 * Shared base for one consent dialog run. The manager sets the listener, activity and flags, then
 * posts the platform as a Runnable. Results go back through reportStatus to
 * ConsentFlowManager.onPlatformResult. run decides whether to present now, fail or wait, and
 * attachActivity and onActivityDestroyed call it again when the activity changes.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.util.Log
import com.cleversolutions.ads.ConsentFlow
import com.velvovik.internal.content.FullScreenAdHolder
import com.velvovik.internal.services.AdServices

/**
 * Base for one dialog run. When activityFixed is true, the activity was given explicitly and is
 * never replaced.
 */
internal abstract class ConsentPlatform: Runnable {

    var forced = false

    var listener: ConsentFlow.Listener? = null

    var activity: Activity? = null

    var privacyPolicyUrl: String? = null

    var activityFixed = false

    abstract fun getInitialStatus(): Int

    abstract fun presentOn(activity: Activity)

    /**
     * A missing or finishing activity fails with 12 only when the activity is fixed; otherwise the
     * run waits for attachActivity. A run without a fixed activity also waits while a full screen
     * ad or AdActivity is showing.
     */
    final override fun run() {
        var activity = activity
        if (activity == null || activity.isFinishing) {
            if (activityFixed) {
                reportStatus(12)
            } else {
                if (AdServices.isDebugMode()) {
                    Log.d("CAS.AI", "The Consent Flow is waiting for the Activity")
                }
            }
        } else if (activityFixed || (FullScreenAdHolder.current() == null
                    && activity.javaClass.name != "com.google.android.gms.ads.AdActivity")) {
            // Without a fixed activity, wait while a full screen ad is on screen
            if (AdServices.isDebugMode()) {
                Log.d("CAS.AI", "The Consent Flow present on: ${activity.javaClass.name}")
            }
            presentOn(activity)
        }
    }

    open fun reportStatus(status: Int) {
        AdServices.consentFlow().onPlatformResult(this, status)
    }

    fun attachActivity(another: Activity) {
        if (!activityFixed && another != activity) {
            activity = another
            run()
        }
    }

    /**
     * Reports 14 first, which the manager ignores for platforms without a fixed activity. It then
     * moves to the current activity if that activity differs from the destroyed one.
     */
    fun onActivityDestroyed(destroyed: Activity) {
        if (destroyed == activity) {
            reportStatus(14)

            val next = AdServices.contextService.activityOrNull
            if (next != null && destroyed != next) {
                activity = next
                run()
            }
        }
    }
}
