package com.fyber.fairbid.user;

import android.content.Context;
import android.location.Location;

import com.fyber.mediation.PrivacyStore;

import java.util.Calendar;
import java.util.Date;

/**
 * What the app tells the SDK about its user: id, gender, location and birth date (kept for the
 * process, sent with requests), and the privacy choices (GDPR consent and its string, the IAB US
 * privacy string, LGPD consent), stored where {@link PrivacyStore} reads them.
 */
public final class UserInfo {
    /** Users younger than this count as children. */
    public static final int CHILD_AGE_LIMIT = 13;

    /**
     * Volatile, so a value set on one thread is seen on others. The values live only in memory for
     * the process.
     */
    private static volatile String userId;
    private static volatile Gender gender;
    private static volatile Location location;
    private static volatile Date birthDate;

    private UserInfo() {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /** The user id as the app set it, or null. */
    public static String getRawUserId() {
        return userId;
    }

    /** The user id, or null when none or an empty one is set. */
    public static String getUserId() {
        String id = userId;
        // An empty id counts the same as none.
        return id == null || id.isEmpty() ? null : id;
    }

    public static void setGender(Gender value) {
        gender = value;
    }

    public static Gender getGender() {
        return gender;
    }

    public static void setLocation(Location value) {
        location = value;
    }

    public static Location getLocation() {
        return location;
    }

    public static void setBirthDate(Date value) {
        birthDate = value;
    }

    /** Full years since the birth date, or null without one. */
    public static Integer getAgeFromBirthdate() {
        Date date = birthDate;
        if (date == null) {
            return null;
        }
        Calendar born = Calendar.getInstance();
        born.setTime(date);
        Calendar now = Calendar.getInstance();
        // A year difference less one when this year's birthday is still to come. Born in year 10
        // on day 200, on day 150 of year 30 the age is 20 - 1 = 19.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birth date in the future gives 0, not a negative age.
        return Math.max(age, 0);
    }

    /** Whether the birth date makes the user a child. */
    public static boolean isChild() {
        Integer age = getAgeFromBirthdate();
        // Without a birth date the user is not a child; 12 is a child, 13 is not.
        return age != null && age < CHILD_AGE_LIMIT;
    }

    public static void setGdprConsent(boolean consent, Context context) {
        // apply() updates the preferences in memory at once and writes them to disk in the
        // background.
        privacyPreferences(context).edit().putBoolean(PrivacyStore.GDPR_CONSENT, consent).apply();
    }

    public static void setGdprConsentString(String consentString, Context context) {
        privacyPreferences(context).edit().putString(PrivacyStore.GDPR_CONSENT_STRING, consentString).apply();
    }

    public static void setLgpdConsent(boolean consent, Context context) {
        privacyPreferences(context).edit().putBoolean(PrivacyStore.LGPD_CONSENT, consent).apply();
    }

    /** The IAB US privacy string ("1YNN"), kept in the app's default preferences; null removes it. */
    public static void setIabUsPrivacyString(String usPrivacyString, Context context) {
        // Unlike the other privacy values, this one goes to the default preferences, not the
        // privacy preferences.
        android.content.SharedPreferences.Editor editor = new PrivacyStore(context).defaultPreferences.edit();
        if (usPrivacyString == null) {
            editor.remove(PrivacyStore.US_PRIVACY_STRING);
        } else {
            editor.putString(PrivacyStore.US_PRIVACY_STRING, usPrivacyString);
        }
        editor.apply();
    }

    private static android.content.SharedPreferences privacyPreferences(Context context) {
        return new PrivacyStore(context).privacyPreferences;
    }
}
