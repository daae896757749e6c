/*
 * Coordinates one consent dialog run at a time. applySettings merges builder options into the
 * pending flow. startFlow reads the config's present mode and consumes that flow once, either
 * reporting a status at once or posting presentFlow to the main thread. presentFlow picks a UMP or
 * built-in platform, stores it as the active one, then posts it or reports its initial status.
 * Platforms answer through onPlatformResult, and finishAndNotify clears the active platform before
 * the listener gets the converted status.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.util.Log
import com.cleversolutions.ads.ConsentFlow
import com.velvovik.internal.LogUtils
import com.velvovik.internal.impl.ManagerBuilderImpl
import com.velvovik.internal.impl.ManagerImpl
import com.velvovik.internal.services.AdServices
import com.velvovik.sdk.base.ThreadUtils

internal class ConsentFlowManager {

    var platform: ConsentPlatform? = null
        private set

    var isAutoPresented = false
        private set

    // 0 disables the dialog, 2 prefers Google UMP
    private var presentMode = 1
    /**
     * The flow to auto present. It is never set back to non-null, so auto presentation happens at
     * most once per manager.
     */
    private var pendingFlow: ConsentFlow? = ConsentFlow()

    /**
     * Copies only the non-null runtime values onto the pending flow. A runtime flow with
     * autoPresent off drops the pending flow entirely.
     */
    fun applySettings(builder: ManagerBuilderImpl) {
        val pending = pendingFlow ?: return
        val runtimeFlow = builder.consentFlow ?: return

        if (!runtimeFlow.autoPresent) {
            if (AdServices.isDebugMode()) {
                Log.d("CAS.AI", "The Consent Flow auto present disabled")
            }
            pendingFlow = null
            return
        }
        if (runtimeFlow.listener != null) {
            pending.listener = runtimeFlow.listener
        }
        if (runtimeFlow.activity != null) {
            pending.activity = runtimeFlow.activity
        }
        if (runtimeFlow.privacyPolicyUrl != null) {
            pending.privacyPolicyUrl = runtimeFlow.privacyPolicyUrl
        }
    }

    fun startFlow(manager: ManagerImpl) {
        presentMode = manager.getConfig().consentFlowPresentMode
        val pending = pendingFlow ?: return
        pendingFlow = null
        if (!pending.autoPresent) return

        // With the dialog disabled, no UI is built: the listener gets 5 (unavailable) in the EU
        // region and 4 (not required) elsewhere.
        if (presentMode == 0) {
            reportStatus(
                pending.listener,
                if (AdServices.settings().isEuRegion()) {
                    5
                } else {
                    4
                }
            )
            return
        }

        if (AdServices.isDebugMode()) {
            Log.d("CAS.AI", "The Consent Flow is presented automatically")
        }
        isAutoPresented = true
        ThreadUtils.postToMain(Runnable {
            presentAutomatically(pending)
        })
    }

    private fun presentAutomatically(flow: ConsentFlow) {
        presentFlow(flow, false)
    }

    fun presentFlow(flow: ConsentFlow, force: Boolean) {
        pendingFlow = null
        // Only one platform may be active, so a second request gets 13 while the first keeps
        // running.
        if (platform != null) {
            reportStatus(flow.listener, 13)
            return
        }

        if (presentMode == 0) {
            // This path also clears state and calls onConsentFlowFinished. A null listener is
            // passed so that the caller's listener is notified only once, by the reportStatus call
            // below.
            finishAndNotify(null, 5)
            reportStatus(
                flow.listener,
                if (AdServices.settings().isEuRegion()) {
                    5
                } else {
                    4
                }
            )
            return
        }

        var activity = flow.activity
        val activityFromFlow: Boolean
        // An explicit activity pins the flow to it (activityFixed = true). Otherwise the
        // tracked current activity is used and may be swapped later.
        if (activity == null) {
            activity = AdServices.contextService.activityOrNull
            activityFromFlow = false
        } else {
            AdServices.trackActivity(activity)
            activityFromFlow = true
        }

        val context = activity?.applicationContext
            ?: AdServices.contextService.context
        if (context == null) {
            finishAndNotify(null, 12)
            reportStatus(flow.listener, 12)
            return
        }

        isAutoPresented = true

        var newPlatform: ConsentPlatform? = null
        // UMP is chosen only when its class loads and either present mode is 2 or an
        // IABTCF_VendorConsents value is stored. An exception while creating it falls back to the
        // built-in dialog.
        if (try {
                Class.forName("com.google.android.ump.UserMessagingPlatform")
            } catch (t: Throwable) {
                null
            } != null) {
            if (presentMode == 2
                || ConsentPreferences.hasVendorConsents
            ) {
                if (AdServices.isDebugMode()) {
                    Log.d("CAS.AI", "The Consent flow: Google User Messaging platform")
                }
                newPlatform = try {
                    ConsentDialogFactory.createUmpPlatform(context)
                } catch (ignored: Exception) {
                    null
                }
            }
        }
        if (newPlatform == null) {
            if (AdServices.isDebugMode()) {
                Log.d("CAS.AI", "The Consent flow: Simple GDPR platform")
            }
            newPlatform = SimpleGdprPlatform()
        }

        newPlatform.also {
            it.forced = force
            it.listener = flow.listener
            it.privacyPolicyUrl = flow.privacyPolicyUrl
            it.activity = activity
            it.activityFixed = activityFromFlow
            platform = it
        }
        // Status 0 means a dialog is needed, so the platform is posted as a Runnable for
        // ConsentPlatform.run. Any other status ends the run without UI.
        val status = newPlatform.getInitialStatus()
        if (status == 0) {
            ThreadUtils.postToMain(newPlatform)
        } else {
            newPlatform.reportStatus(status)
        }
    }

    /**
     * Results from a platform that is no longer active are ignored. For a platform without a fixed
     * activity, 14 is not final, and 12 is retried on the same activity after 500 ms. Every other
     * result ends the run and drops the activity and listener references.
     */
    fun onPlatformResult(
        sender: ConsentPlatform,
        status: Int
    ) {
        if (platform != sender) return

        if (!sender.activityFixed) {
            if (status == 14) return
            if (status == 12) {
                val activity = sender.activity
                if (activity != null) {
                    // Retry on the same activity after a short delay
                    ThreadUtils.scheduleOnMain(
                        500,
                        Runnable { presentOnActivity(sender, activity) }
                    )
                    return
                }
            }
        }
        finishAndNotify(sender.listener, status)
        sender.activity = null
        sender.listener = null
    }

    /**
     * The delayed retry is dropped if the platform was replaced or moved to another activity in
     * the meantime.
     */
    private fun presentOnActivity(sender: ConsentPlatform, activity: Activity) {
        if (platform == sender && activity == sender.activity) {
            sender.presentOn(activity)
        }
    }

    /**
     * Clears the active platform first so that a new presentFlow can start, then notifies on a
     * worker thread.
     */
    private fun finishAndNotify(listener: ConsentFlow.Listener?, status: Int) {
        platform = null
        isAutoPresented = false
        ThreadUtils.postToWorker(Runnable {
            notifyResult(status, listener)
        })
    }

    /**
     * The raw platform code goes through toConsentStatus, and that converted value is what gets
     * logged and sent to the listener.
     */
    private fun notifyResult(status: Int, listener: ConsentFlow.Listener?) {
        val consentStatus = AdServices.settings().toConsentStatus(status)
        isAutoPresented = false

        reportStatus(listener, consentStatus)
        AdServices.onConsentFlowFinished()
    }

    /**
     * In debug mode the status name is logged even when there is no listener. Delivery to a
     * listener happens on the main thread.
     */
    private fun reportStatus(listener: ConsentFlow.Listener?, status: Int) {
        if (AdServices.isDebugMode()) {
            val statusText = when (status) {
                3 -> "obtained"
                4 -> "not required"
                5 -> "unavailable"
                12 -> "failed without UI Context"
                13 -> "failed due to another dialog already shown"
                else -> "failed internal"
            }
            Log.d("CAS.AI", "The consent flow status: $statusText")
        }
        if (listener == null) return
        ThreadUtils.postToMain(Runnable {
            invokeListener(listener, status)
        })
    }

    /**
     * Listener exceptions are caught and logged here instead of escaping the posted task.
     */
    private fun invokeListener(listener: ConsentFlow.Listener, status: Int) {
        try {
            listener.onResult(status)
        } catch (t: Throwable) {
            LogUtils.logError(t, "The Consent Flow on dismiss listener error: ", "CAS.AI", t)
        }
    }

}
