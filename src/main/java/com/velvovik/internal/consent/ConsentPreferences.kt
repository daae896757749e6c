/*
 * Reads the consent values that CMPs store in the default SharedPreferences under IAB TCF and US
 * Privacy keys, plus the built-in dialog's own answer. Every property reads through getPreferences
 * on each access. getPreferences holds the instance only weakly and reloads it from the
 * application context once it has been collected.
 */
package com.velvovik.internal.consent

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.velvovik.internal.services.AdServices
import java.lang.ref.WeakReference

internal object ConsentPreferences {

    private var cachedPreferences: WeakReference<SharedPreferences>? = null

    /**
     * Only stored values 0 and 1 map to a Boolean. Any other value, including the default returned
     * for a missing key, gives null.
     */
    val gdprApplies: Boolean?
        get() = getPreferences()
            .getInt(IABTCF_gdprApplies, 5).let {
                when (it) {
                    0 -> false
                    1 -> true
                    else -> null
                }
            }

    /**
     * True whenever the key exists, whatever its content. The manager uses it to choose UMP, and
     * SimpleGdprPlatform uses it to skip its dialog.
     */
    val hasVendorConsents: Boolean
        get() = getPreferences().contains(IABTCF_VendorConsents)

    val vendorConsentStatus: Int
        get() {
            // Gives 1 when the character at index 754 is '1' and 2 for any other character. Gives
            // the built-in dialog's answer (0 when none) when the string is missing or shorter than
            // 755 characters.
            val status = getPreferences()
                .getString(IABTCF_VendorConsents, null)
                ?.getOrNull(754)
            return when (status) {
                '1' -> 1
                null -> userConsent
                else -> 2
            }
        }

    /** The answer to the built-in dialog: 1 accepted, 2 declined, 0 none yet. */
    var userConsent: Int
        get() = getPreferences().getInt(USER_CONSENT, 0)
        set(value) = getPreferences().edit().putInt(USER_CONSENT, value).apply()

    /**
     * Returns 0 when no id is stored, which getCmpName turns into "Unknown Id: 0".
     */
    val tcfCmpSdkId: Int
        get() = getPreferences().getInt(IABTCF_CmpSdkId, 0)

    val tcfConsentString: String?
        get() = getPreferences().getString(IABTCF_TCString, null)

    val usPrivacy: String?
        get() = getPreferences().getString(IABUSPrivacy_String, null)

    /**
     * Reads the third character of the US Privacy string: 'Y' gives 1, 'N' gives 2, and any other
     * character, a shorter string or a missing key gives 0. For example "1YNN" gives 2.
     */
    val usPrivacyConsent: Int
        get() = getPreferences()
            .getString(IABUSPrivacy_String, null)
            ?.getOrNull(2)
            ?.let {
                when (it) {
                    'Y' -> 1
                    'N' -> 2
                    else -> 0
                }
            } ?: 0

    /**
     * If the weak reference has been cleared, the next call fetches the preferences again from the
     * application context and caches them anew.
     */
    private fun getPreferences(): SharedPreferences {
        return (cachedPreferences?.get() ?: run {
            val newPreferences = PreferenceManager.getDefaultSharedPreferences(
                AdServices.contextService.context.applicationContext
            )
            cachedPreferences = WeakReference(newPreferences)
            newPreferences
        })
    }

    // Display names of known CMP SDK ids
    fun getCmpName(id: Int): String = when (id) {
        2 -> "SFBX"
        3 -> "Liveramp"
        5 -> "Usercentrics"
        6 -> "Sourcepoint Dialogue"
        7 -> "Didomi"
        10 -> "Quantcast Choices"
        21 -> "Traffective"
        28 -> "Onetrust / Cookiepro"
        31 -> "Consentmanager"
        35 -> "BurdaForward GmbH"
        76 -> "Sibbo"
        90 -> "Commanders Act"
        123 -> "Iubenda"
        171 -> "Viber Media"
        300 -> "Google UMP"
        303 -> "Impala"
        306 -> "mobile.de"
        309 -> "Kleinanzeigen"
        318 -> "Seven.One Entertainment"
        348 -> "Outfit7"
        397 -> "Autoscout24"
        else -> "Unknown Id: $id"
    }

    private const val IABTCF_gdprApplies = "IABTCF_gdprApplies"
    private const val IABTCF_TCString = "IABTCF_TCString"
    private const val IABTCF_VendorConsents = "IABTCF_VendorConsents"
    private const val IABTCF_CmpSdkId = "IABTCF_CmpSdkID"
    private const val IABUSPrivacy_String = "IABUSPrivacy_String"
    private const val USER_CONSENT = "com.velvovik.consent.user_consent"
}
