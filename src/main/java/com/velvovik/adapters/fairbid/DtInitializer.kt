/*
 * Starts the DT Exchange SDK for the adapter. It pushes targeting and privacy data into the SDK's
 * user info, marks the networks to keep, injects adapters and saves test-suite state, then
 * configures and starts the SDK on the main thread. Failures in user info and injection are only
 * logged as warnings, while a failure during configuration or start is reported to the adapter as
 * its init result. setMuted and applyChildDirected do nothing here.
 */
package com.velvovik.adapters.fairbid

import com.cleversolutions.ads.core.SettingsHolder
import android.app.Activity
import com.velvovik.adapters.DTExchangeAdapter
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.PrivacySettings
import com.velvovik.sdk.base.ThreadUtils
import com.fyber.Sdk
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.user.Gender
import com.fyber.fairbid.user.UserInfo
import java.util.Calendar

internal class DtInitializer : NetworkInitializer {

    override fun isInitialized(): Boolean {
        return Sdk.isStarted()
    }

    private fun setUserInfo() {
        SettingsHolder.targeting.also {
            when (it.gender) {
                1 -> UserInfo.setGender(Gender.MALE)
                2 -> UserInfo.setGender(Gender.FEMALE)
            }
            it.location?.let { location ->
                UserInfo.setLocation(location)
            }
            if (it.age > 0) {
                // The birth date is now minus age years with month and day cleared, so age 30
                // gives January 1 of the year 30 years back.
                UserInfo.setBirthDate(Calendar.getInstance().run {
                    add(Calendar.YEAR, -it.age)
                    clear(Calendar.MONTH)
                    clear(Calendar.DAY_OF_MONTH)
                    getTime()
                })
            }
        }
    }

    private fun initFairBid(adapter: DTExchangeAdapter, activity: Activity) {
        try {
            val sdk = Sdk.configureForAppId(adapter.appID)
                .disableAutoRequesting()
                .withFairBidListener(adapter)
            if (adapter.settings.debugMode) {
                sdk.enableLogs()
            }
            // Runs only when the child-directed check returns true; a null result skips these calls.
            if (adapter.privacySettings.getChildDirected("DTExchange") == true) {
                sdk.disableAdvertisingId()
                sdk.setMuted(true)
            }
            sdk.start(activity)
        } catch (e: Throwable) {
            // Only an exception is reported from here; on success this method sends no init
            // result.
            adapter.onInitialized(e.toString())
        }
    }

    override fun initialize(adapter: DTExchangeAdapter) {
        val activity = adapter.contextService.activity

        try {
            setUserInfo()
        } catch (e: Throwable) {
            adapter.warning("Set User info failed: $e")
        }

        // Privacy settings are applied before the SDK starts, since the start is posted to the
        // main thread later.
        applySettings(adapter)

        // The networks whose manager adapters the app bundles keep the SDK's adapters.
        FairBidAdapterInjector.getNetworkNames().values
            .filterTo(FairBidAdapterInjector.getSkippedNetworks()) { AdServices.mediation.findNetwork(it) != null }

        // Injection runs after the skipped-network set has been filled with the names that
        // mediation finds.
        try {
            FairBidAdapterInjector.injectAdapters(activity.applicationContext)
        } catch (e: Throwable) {
            adapter.warning("DT Inject failed: Disable Not Connected Adapters: $e")
        }

        FairBidAdapterInjector.saveTestSuiteState(activity)

        // Initialize the SDK
        ThreadUtils.postToMain { initFairBid(adapter, activity) }
    }

    override fun setMuted(value: Boolean) {
        // The SDK takes muting at its start only.
    }

    override fun applyChildDirected(privacy: PrivacySettings) {

    }

    override fun applySettings(adapter: DTExchangeAdapter) {
        val appContext = adapter.contextService.context
        val privacy = adapter.privacySettings

        // The US privacy string is always set, while the GDPR values are set only when they are
        // non-null.
        UserInfo.setIabUsPrivacyString(privacy.getUsPrivacyString("DTExchange"), appContext)
        privacy.getConsentString("DTExchange")?.let { consent ->
            UserInfo.setGdprConsentString(consent, appContext)
        }
        privacy.getConsent("DTExchange")?.let { consent ->
            UserInfo.setGdprConsent(consent, appContext)
        }
        // An empty user id leaves the SDK's user id unchanged.
        if (adapter.userID.isNotEmpty())
            UserInfo.setUserId(adapter.userID)
    }

    override fun setDebugMode(enabled: Boolean) {
        Logger.setDebugLogging(enabled)
    }
}
