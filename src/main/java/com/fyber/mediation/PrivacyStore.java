package com.fyber.mediation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's privacy choices: the SDK's own preferences (GDPR consent and its string, LGPD
 * consent) and the app's default preferences, where the IAB US privacy string lives.
 */
public final class PrivacyStore {
    public static final String GDPR_CONSENT = "gdpr_consent";
    public static final String GDPR_CONSENT_STRING = "gdpr_consent_string";
    public static final String LGPD_CONSENT = "lgpd_consent";
    public static final String US_PRIVACY_STRING = "IABUSPrivacy_String";

    public final SharedPreferences privacyPreferences;
    public final SharedPreferences defaultPreferences;

    public PrivacyStore(Context context) {
        // The SDK's own file. A consent key missing from it reads as unknown (null).
        this.privacyPreferences = context.getSharedPreferences("mediation_privacy", Context.MODE_PRIVATE);
        // The US privacy string is read from the app's default preferences, not from the SDK's
        // file.
        this.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** 1 for consent, 0 for none, -1 when unknown. */
    public static int consentToInt(Boolean consent) {
        return consent == null ? -1 : consent ? 1 : 0;
    }

    public Boolean getGdprConsent() {
        return readBoolean(GDPR_CONSENT);
    }

    public Boolean getLgpdConsent() {
        return readBoolean(LGPD_CONSENT);
    }

    /**
     * Whether the user opted out of the sale of data, from the US privacy string ("1YYN": the
     * third character); null without a valid string.
     */
    public Boolean getCcpaOptOut() {
        String usPrivacy = defaultPreferences.getString(US_PRIVACY_STRING, null);
        // The string must be exactly four characters, e.g. "1YNN". Anything else reads as unknown.
        if (usPrivacy == null || usPrivacy.length() != 4) {
            return null;
        }
        char optOut = usPrivacy.charAt(2);
        // Only 'Y' or 'N' count. A '-' or any other character gives null.
        return optOut == 'Y' ? Boolean.TRUE : optOut == 'N' ? Boolean.FALSE : null;
    }

    private Boolean readBoolean(String key) {
        // contains() comes first because getBoolean's default would make a missing key look like a
        // refusal.
        return privacyPreferences.contains(key) ? privacyPreferences.getBoolean(key, false) : null;
    }
}
