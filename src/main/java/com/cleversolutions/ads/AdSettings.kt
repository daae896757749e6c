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

    /**
     * 30 s by default, which keeps refresh on since it is 6 or more.
     */
    private var bannerRefreshInterval = 30
    private var bandwidthSaveStrategy = 0

    /** Seconds between banner refreshes; below 6 turns refresh off. */
    fun getBannerRefreshInterval(): Int = bannerRefreshInterval

    /**
     * Stored as given with no check; values below 6 turn refresh off rather than being raised.
     */
    fun setBannerRefreshInterval(seconds: Int) {
        bannerRefreshInterval = seconds
    }

    /** 5 turns off the autoload of banner views. */
    fun getBandwidthSaveStrategy(): Int = bandwidthSaveStrategy
}
