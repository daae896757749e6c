/*
 * Declares what an app can do with one manager: load and show full screen ads, turn formats on or
 * off, and hear load events.
 */
package com.cleversolutions.ads

import android.app.Activity
import com.velvovik.sdk.base.ObserverList

/**
 * One mediation manager, built once per ID by [core.SettingsHolder.Builder.build].
 */
interface Manager {
    val managerID: String
    val eventListeners: ObserverList<AdEvent>
    val isReady: Boolean
    val isTestMode: Boolean
    val isCapped: Boolean

    fun setCallback(callback: AdCallback)
    fun reset()
    fun setLastPageAd(lastPageAd: LastPageAd?)
    fun destroy()
    fun showInterstitial(activity: Activity, callback: AdCallback?)
    fun showRewarded(activity: Activity, callback: AdCallback?)
    fun loadInterstitial()
    fun loadRewarded()
    /**
     * AdType.None has id 0, so it has no bit among the enabled types.
     */
    fun isTypeEnabled(adType: AdType): Boolean
    fun dismissAd()
    fun setTypeEnabled(adType: AdType, enabled: Boolean)
}
