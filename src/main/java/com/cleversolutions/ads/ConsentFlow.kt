package com.cleversolutions.ads

import android.app.Activity
import com.velvovik.internal.services.AdServices

/**
 * The consent dialog of the app: shown on its own at the first start of a manager built
 * `withConsentFlow(flow)` (unless [autoPresent] is false), or at any time by [show]. The dialog is
 * the built-in one, or Google's UMP form when the config prefers it and the app bundles UMP.
 * [listener] hears one [Status] code per run.
 */
class ConsentFlow {
    /**
     * Only the automatic show at the manager's first start heeds this; show() presents the dialog
     * regardless.
     */
    var autoPresent = true
    var listener: Listener? = null
    /** The Activity to show on; null shows on the app's current one. */
    var activity: Activity? = null
    var privacyPolicyUrl: String? = null

    /** Shows the dialog now, also when the user has already answered. */
    fun show() = AdServices.consentFlow().presentFlow(this, true)

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface Listener {
        fun onResult(status: Int)
    }

    /** The codes that [Listener.onResult] receives. */
    object Status {
        /** The user answered (accepted or declined; the answer is kept for the networks). */
        const val OBTAINED = 3
        const val NOT_REQUIRED = 4
        const val UNAVAILABLE = 5
        const val INTERNAL_ERROR = 10
        /** No Activity to show on. */
        const val CONTEXT_INVALID = 12
        /** Another consent dialog is still showing. */
        const val FLOW_STILL_SHOWING = 13
        const val ACTIVITY_DESTROYED = 14
    }
}
