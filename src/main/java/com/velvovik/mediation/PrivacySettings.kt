package com.velvovik.mediation

import com.velvovik.internal.consent.ConsentPreferences
import com.velvovik.internal.services.AdServices

/**
 * The user's privacy choices as networks read them: the IAB values that a consent platform stored,
 * and the app's audience. A null answer means unknown.
 */
class PrivacySettings {

    /**
     * A null answer counts as not applicable.
     */
    fun isGdprApplicable(): Boolean = ConsentPreferences.gdprApplies == true

    /** True when GDPR applies and no consent string has been stored yet. */
    fun isConsentRequired(): Boolean = isGdprApplicable() && ConsentPreferences.tcfConsentString == null

    /** True when a US privacy string is stored but the user's opt-out choice is not known. */
    fun isOptOutRequired(): Boolean = ConsentPreferences.usPrivacy != null && ConsentPreferences.usPrivacyConsent == 0

    /**
     * The same answer for every network: 1 gives true, 2 false, any other value unknown.
     */
    fun getConsent(net: String?): Boolean? = when (ConsentPreferences.vendorConsentStatus) {
        1 -> true
        2 -> false
        else -> null
    }

    fun getConsentString(net: String?): String? = ConsentPreferences.tcfConsentString

    fun getUsPrivacyString(net: String?): String? = ConsentPreferences.usPrivacy

    /**
     * Never false: an app that is not tagged gives unknown.
     */
    fun getChildDirected(net: String?): Boolean? = if (AdServices.isTagForUnderAge()) true else null
}
