package com.cleversolutions.ads

/**
 * The app's own ad, shown when no network fills.
 */
class LastPageAd(
    val headline: String,
    val adText: String,
    private val destinationUrl: String,
    val imageUrl: String?,
    val iconUrl: String?
) {
    /**
     * The URL is read only through this call, never as a property.
     */
    fun destinationUrl(): String = destinationUrl
}
