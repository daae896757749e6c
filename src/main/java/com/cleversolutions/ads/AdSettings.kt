package com.cleversolutions.ads

/**
 * Settings shared by every manager.
 */
class AdSettings {
    /** Seconds that must pass after a full screen ad before the next interstitial; below 1 no capping. */
    var interstitialInterval = 0
    var debugMode = false
    /** 1 when the app is directed at children. */
    var taggedAudience = 0
}
