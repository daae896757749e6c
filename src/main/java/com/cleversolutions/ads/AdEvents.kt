package com.cleversolutions.ads

/** What a shown banner reports. */
interface AdEvents {
    /**
     * Neither event names the banner view, unlike BannerAdListener.
     */
    fun onClicked()
    fun onShown(ad: AdInfo)
}
