package com.fyber.fairbid.internal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Device, app and JSON helpers; an instance gives the device checks.
 */
public final class Utils {

    public Utils() {
    }

    /** Whether the device is made by Amazon (a Fire device). */
    public boolean isRunningOnAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether the device looks like an emulator by its build fingerprint and model. */
    public boolean isEmulator() {
        // A null Build field reads as empty, so the checks below return false instead of throwing.
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for");
    }

    /**
     * The time source; tests and callers read the time through it.
     */
    public static class ClockHelper {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    /** The country of the mobile network, else of the SIM, else of the locale; upper case. */
    public static String getCountryIso(Context context) {
        String country = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            country = telephony.getNetworkCountryIso();
            // An empty network country falls back to the SIM's. If both are empty, or there is no
            // telephony service, the locale's country is used.
            if (TextUtils.isEmpty(country)) {
                country = telephony.getSimCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            Locale locale = getLocale(context);
            country = locale != null ? locale.getCountry() : null;
        }
        // Locale.ENGLISH keeps the upper-casing the same on every device: under a Turkish locale
        // "in" would not give "IN".
        return country == null ? null : country.toUpperCase(Locale.ENGLISH);
    }

    public static Locale getLocale(Context context) {
        // getLocales needs API 24. Older systems have only the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label != null ? label.toString() : null;
    }

    public static boolean isDebug(Context context) {
        // Reads the app's own debuggable flag, taken from the app's manifest.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the app's manifest declares the activity. */
    public static boolean activityExistsInPackage(Context context, Class<? extends Activity> activityClass) {
        try {
            // Flags of 0 ask for no extra data. Only whether the lookup throws matters.
            context.getPackageManager().getActivityInfo(new ComponentName(context, activityClass), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads a static field by reflection, so that a constant of another library is not inlined
     * at compile time; the default when the class or field is absent.
     */
    public static String getValueWithoutInlining(String className, String fieldName, String defaultValue) {
        try {
            Object value = Class.forName(className).getField(fieldName).get(null);
            return value != null ? value.toString() : defaultValue;
        } catch (ReflectiveOperationException | LinkageError e) {
            return defaultValue;
        }
    }

    /** The object under the key, or an empty object. */
    public static JSONObject getJSONEntryOrEmpty(JSONObject json, String key) {
        JSONObject entry = json != null ? json.optJSONObject(key) : null;
        return entry != null ? entry : new JSONObject();
    }

    /** The lower-case hex digest of the UTF-8 string, or null for an unknown algorithm. */
    public static String generateDigestForString(String value, String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] hash = digest.digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Two lower-case digits per byte, zero-padded: the byte 0x0a gives "0a". A SHA-256
                // digest of 32 bytes gives 64 characters.
                hex.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
