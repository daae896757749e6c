/*
 * Implements Manager with no behaviour at all. Every setter, load, show and lifecycle call returns
 * without doing anything. isReady, isTypeEnabled and isCapped report false, and isTestMode reports
 * true. ManagerBuilderImpl returns it in two cases: when build runs outside the main process, and
 * when the CAS ID is empty outside demo mode.
 */
package com.velvovik.internal.impl

import android.app.Activity
import com.velvovik.sdk.base.ObserverList
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdEvent
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.LastPageAd
import com.cleversolutions.ads.Manager

@Suppress("ConstPropertyName")
internal class InvalidManager(override val managerID: String) : Manager {

    /**
     * A fresh list that nothing in this class ever notifies, so registered observers receive no
     * events.
     */
    override val eventListeners: ObserverList<AdEvent> = ObserverList()

    override val isReady: Boolean get() = false

    override fun setCallback(callback: AdCallback) {
    }

    override fun reset() {
    }

    override fun setLastPageAd(lastPageAd: LastPageAd?) {
    }

    override fun destroy() {
    }

    override fun showInterstitial(activity: Activity, callback: AdCallback?) {
    }

    override fun showRewarded(activity: Activity, callback: AdCallback?) {
    }

    override fun loadInterstitial() {
    }

    override fun loadRewarded() {
    }

    override fun isTypeEnabled(adType: AdType): Boolean {
        return false
    }

    override fun dismissAd() {
    }

    override fun setTypeEnabled(adType: AdType, enabled: Boolean) {
    }

    override val isTestMode: Boolean get() = true

    override val isCapped: Boolean
        get() = false
}
