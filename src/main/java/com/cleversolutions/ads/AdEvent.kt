package com.cleversolutions.ads

/**
 * Load events of a manager, received through [Manager.eventListeners].
 */
interface AdEvent {
    fun onLoaded(type: AdType)
    /**
     * The error arrives as text, not as an AdError code.
     */
    fun onFailed(type: AdType, error: String)
}
