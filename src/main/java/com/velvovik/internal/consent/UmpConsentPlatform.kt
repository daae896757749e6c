/*
 * Runs the Google User Messaging Platform flow as a ConsentPlatform. presentOn shows a cached form
 * or requests a consent info update. A successful update either reports a final status or loads
 * the form, which is shown on the platform's activity once it loads. Dismissal re-checks the
 * status and may repeat the cycle. Error codes 2 and 4 are retried for platforms without a fixed
 * activity, and other errors report 10.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.content.Context
import android.util.Log
import com.cleversolutions.ads.core.SettingsHolder
import com.velvovik.internal.services.AdServices
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

internal class UmpConsentPlatform(
    context: Context
) : ConsentPlatform(),
    UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentForm.OnConsentFormDismissedListener {

    private val consentInformation = UserMessagingPlatform.getConsentInformation(context)
    private var form: ConsentForm? = null

    override fun getInitialStatus(): Int {
        val status = consentInformation.consentStatus
        // Unless the flow is forced, an obtained or not-required status finishes without a request.
        // 0 asks the manager to run the flow.
        if (!forced) {
            if (status == ConsentInformation.ConsentStatus.OBTAINED) {
                return 3
            }
            if (status == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                return 4
            }
        }
        return 0
    }

    /**
     * Reuses a form that loaded but was not shown, as after a 12 that the manager retries.
     * Otherwise the info request starts the chain.
     */
    override fun presentOn(activity: Activity) {
        val form = form
        if (form != null) {
            showForm(form, activity)
        } else {
            requestConsentInfo(activity)
        }
    }

    /**
     * Not required gives 4, and an unavailable form gives 5, even when forced. Obtained gives 3
     * only when not forced. Otherwise the form is loaded with the application context and shown
     * once it loads.
     */
    override fun onConsentInfoUpdateSuccess() {
        val status = consentInformation.consentStatus
        if (status == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            reportStatus(4)
        } else if (!consentInformation.isConsentFormAvailable) {
            reportStatus(5)
        } else if (!forced && status == ConsentInformation.ConsentStatus.OBTAINED) {
            reportStatus(3)
        } else {
            UserMessagingPlatform.loadConsentForm(
                AdServices.contextService.context,
                this,
                this
            )
        }
    }

    /**
     * An "Activity is destroyed." error returns without reporting, leaving the outcome to
     * onActivityDestroyed. Obtained consent clears forced and reports 3. Any other status reruns
     * the update check, which may load and show the form again.
     */
    override fun onConsentFormDismissed(error: FormError?) {
        if (error != null) {
            if (error.message == "Activity is destroyed.") {
                return
            }
            Log.e("CAS.AI", "The Consent flow dismissed with error: ${error.message}")
        }
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
            forced = false
            reportStatus(3)
        } else {
            onConsentInfoUpdateSuccess()
        }
    }

    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        this.form = form
        showForm(form, activity)
    }

    /**
     * Without a fixed activity, codes 2 and 4 restart from the status check, which loads the form
     * again. Any other code, or any error with a fixed activity, reports 10.
     */
    override fun onConsentFormLoadFailure(error: FormError) {
        Log.e("CAS.AI", "The Consent flow: ${error.message}")
        if (!activityFixed
            && (error.errorCode == 2 || error.errorCode == 4)
        ) {
            onConsentInfoUpdateSuccess()
        } else {
            reportStatus(10)
        }
    }

    override fun onConsentInfoUpdateFailure(error: FormError) {
        Log.e("CAS.AI", "The Consent flow: ${error.message}")
        if (!activityFixed
            && (error.errorCode == 2 || error.errorCode == 4)
        ) {
            // Retries the request on the current activity. With no activity nothing is reported,
            // and the platform waits until attachActivity or onActivityDestroyed runs it again.
            requestConsentInfo(activity ?: return)
        } else {
            reportStatus(10)
        }
    }

    private fun requestConsentInfo(activity: Activity) {
        val parameters = ConsentRequestParameters.Builder()
        // Consent mode 1 tags the request as under the age of consent; that same mode makes
        // SimpleGdprPlatform return 5.
        parameters.setTagForUnderAgeOfConsent(AdServices.settings().consentMode() == 1)

        var debugSettings: ConsentDebugSettings? = null

        val testDevices = SettingsHolder.testDevices.ids()

        // Debug settings are attached only for configured test devices. Force
        // testing follows the under-age flag, and otherwise null is set.
        if (testDevices.isNotEmpty()) {
            // Debug geography 1 is EEA
            val debugBuilder = ConsentDebugSettings.Builder(activity)
                .setDebugGeography(1)
                .setForceTesting(AdServices.isTagForUnderAge())
            for (id in testDevices) {
                debugBuilder.addTestDeviceHashedId(id)
            }
            debugSettings = debugBuilder.build()
        }
        parameters.setConsentDebugSettings(debugSettings)

        consentInformation.requestConsentInfoUpdate(
            activity,
            parameters.build(),
            this,
            this
        )
    }

    /**
     * A missing activity or window gives 12, which the manager retries after 500 ms for platforms
     * without a fixed activity while the form stays cached. A destroyed activity gives 14. The
     * cache is cleared only right before show, so each loaded form is shown at most once.
     */
    private fun showForm(form: ConsentForm, activity: Activity?) {
        if (activity == null) {
            if (AdServices.isDebugMode()) {
                Log.d("CAS.AI", "The Consent flow required Activity context to shown")
            }
            AdServices.consentFlow().onPlatformResult(this, 12)
            return
        }

        if (activity.window == null) {
            if (AdServices.isDebugMode()) {
                Log.d("CAS.AI", "The Consent flow cannot be shown on Activity with null windows")
            }
            AdServices.consentFlow().onPlatformResult(this, 12)
            return
        }

        if (activity.isDestroyed) {
            AdServices.consentFlow().onPlatformResult(this, 14)
            return
        }

        this.form = null
        form.show(activity, this)
    }

}
