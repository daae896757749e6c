package com.velvovik.adapters.fairbid

import com.velvovik.adapters.DTExchangeAdapter
import com.velvovik.mediation.PrivacySettings

/**
 * Starts the exchange's SDK for [DTExchangeAdapter] and hands it the mediation's settings.
 */
interface NetworkInitializer {
    fun isInitialized(): Boolean
    fun initialize(adapter: DTExchangeAdapter)
    fun setDebugMode(enable: Boolean)
    /**
     * Called after a successful start and again on each privacy change by DTExchangeAdapter.
     */
    fun applySettings(adapter: DTExchangeAdapter)
    fun applyChildDirected(privacy: PrivacySettings)
    fun setMuted(value: Boolean)
}
