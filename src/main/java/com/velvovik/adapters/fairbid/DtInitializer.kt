package com.velvovik.adapters.fairbid

import adscore.internal.targeting.holder.SettingsHolder
import android.app.Activity
import com.velvovik.adapters.DTExchangeAdapter
import com.velvovik.mediation.PrivacySettings
import com.velvovik.sdk.base.ThreadUtils
import com.fyber.a
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.user.Gender
import com.fyber.fairbid.user.UserInfo
import java.util.Calendar

internal class DtInitializer : NetworkInitializer {

    override fun isSdkInitialized(): Boolean {
        return a.h()
    }

    private fun setUserInfo() {
        SettingsHolder.settings.also {
            // Gender values other than 1 and 2 leave gender unset.
            when (it.gender) {
                1 -> UserInfo.setGender(Gender.MALE)
                2 -> UserInfo.setGender(Gender.FEMALE)
            }
            it.location?.let { location ->
                UserInfo.setLocation(location)
            }
            if (it.age > 0) {
                // Birth date is today minus age in years with month and day cleared, e.g. age 30
                // gives 30 years back.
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
            val sdk = a.b(adapter.appID)
                .d()
                .l(adapter)
            if (adapter.settings.debugMode) {
                sdk.e()
            }
            // Runs only when the restriction check returns true; a null result skips these calls.
            if (adapter.privacySettings.isRestricted("DTExchange") == true) {
                sdk.c()
                sdk.i(true)
            }
            sdk.k(activity)
        } catch (e: Throwable) {
            adapter.onInitialized(e.toString())
        }
    }

    override fun initialize(adapter: DTExchangeAdapter) {
        val activity = adapter.contextService.activity

        // User info failures only warn so initialization continues.
        try {
            setUserInfo()
        } catch (e: Throwable) {
            adapter.warning("Set User info failed: $e")
        }

        // Privacy is applied before adapters are injected and before the SDK starts.
        applyPrivacy(adapter)

        try {
            // Injection failure is only a warning; initialization still proceeds.
            FairBidAdapterInjector.injectAdapters(activity.applicationContext)
        } catch (e: Throwable) {
            adapter.warning("DT Inject failed: Disable Not Connected Adapters: $e")
        }

        FairBidAdapterInjector.saveTestSuiteState(activity)

        // Initialize the SDK
        ThreadUtils.postToMain { initFairBid(adapter, activity) }
    }

    override fun setChildDirected(childDirected: Boolean) {

    }

    override fun updatePrivacy(privacy: PrivacySettings) {

    }

    override fun applyPrivacy(adapter: DTExchangeAdapter) {
        val appContext = adapter.contextService.context
        val privacy = adapter.privacySettings

        UserInfo.setIabUsPrivacyString(privacy.getUsPrivacyString("DTExchange"), appContext)
        // GDPR values are set only when non-null; the US privacy string is always passed.
        privacy.getGdprConsentString("DTExchange")?.let { consent ->
            UserInfo.setGdprConsentString(consent, appContext)
        }
        privacy.getGdprConsent("DTExchange")?.let { consent ->
            UserInfo.setGdprConsent(consent, appContext)
        }
        // An empty user id is not sent.
        if (adapter.userID.isNotEmpty())
            UserInfo.setUserId(adapter.userID)
    }

    override fun setDebugLogging(enabled: Boolean) {
        Logger.setDebugLogging(enabled)
    }
}
