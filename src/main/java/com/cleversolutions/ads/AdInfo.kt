package com.cleversolutions.ads

/**
 * What an app may read of a shown ad.
 */
interface AdInfo {
    val network: String
    val cpm: Double
    val priceAccuracy: Int
    val adType: AdType
    val identifier: String
    /**
     * The only nullable member; readers must allow for null.
     */
    val creativeIdentifier: String?
    val impressionDepth: Int
    val lifetimeRevenue: Double
    fun isAdCached(): Boolean
}
