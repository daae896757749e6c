package com.cleversolutions.ads

/**
 * Events of one full screen ad show.
 */
interface AdCallback {
    fun onShown(ad: AdInfo)
    /**
     * Gets only a message, so no error code reaches the app here.
     */
    fun onShowFailed(message: String)
    fun onClicked()
    /** A rewarded ad was watched to its end. */
    fun onComplete()
    fun onClosed()
}
