// Stand-in for the exchange SDK's public API (com.fyber.inneractive.sdk.external): only what the
// adapters call. Loads are answered on the main looper: a fill for a non-empty id, an error for an
// empty one; a shown ad plays impression, click and, for a rewarded listener, reward, then dismissal.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InneractiveAdManager {
    public static final String SDK_VERSION = "8.3.0";

    static volatile boolean initialized;
    static String mediationName;
    static String mediationVersion;
    static InneractiveUserConfig userParams;
    static int logLevel = 4;
    static String userId;
    static Boolean gdprConsent;
    static String gdprConsentString;
    static String usPrivacyString;
    static boolean childAudience;
    static boolean muteVideo;

    private InneractiveAdManager() {
    }

    /** Answers on the main looper: an empty app id fails, any other starts the SDK. */
    public static void initialize(Context context, String appId, InneractiveInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onInneractiveInitialized("Invalid app id");
            } else {
                initialized = true;
                listener.onInneractiveInitialized(null);
            }
        });
    }

    public static boolean wasInitialized() {
        return initialized;
    }

    public static void setMediationName(String name) {
        mediationName = name;
    }

    public static void setMediationVersion(String version) {
        mediationVersion = version;
    }

    public static void setUserParams(InneractiveUserConfig config) {
        userParams = config;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void setGdprConsentString(String consent) {
        gdprConsentString = consent;
    }

    public static void setUSPrivacyString(String value) {
        usPrivacyString = value;
    }

    public static void currentAudienceIsAChild() {
        childAudience = true;
    }

    public static void setMuteVideo(boolean mute) {
        muteVideo = mute;
    }
}
