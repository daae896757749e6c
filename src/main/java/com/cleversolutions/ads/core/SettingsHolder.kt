package com.cleversolutions.ads.core

import com.cleversolutions.ads.AdFlow
import com.cleversolutions.ads.AdSettings
import com.cleversolutions.ads.ConsentFlow
import com.cleversolutions.ads.InitListener
import com.cleversolutions.ads.Manager
import com.cleversolutions.ads.TargetingOptions
import com.velvovik.mediation.ContextService

object SettingsHolder {

    @JvmField
    val settings = AdSettings()

    @JvmField
    val targeting = TargetingOptions()

    /** The manager built last; banner views without a manager of their own use it. */
    @JvmStatic
    var activeManager: Manager? = null

    @JvmStatic
    fun getSDKVersion(): String = "1.0"

    /** Hashed ids of the app's test devices; Google's consent form treats them as in the EEA. */
    @JvmField
    val testDevices = TestDevices()

    class TestDevices {
        // Keeps insertion order and drops repeats.
        private val ids = LinkedHashSet<String>()

        // True only when the id was not there yet.
        fun add(id: String) = synchronized(ids) { ids.add(id) }

        // A copy taken under the lock, so callers may iterate it while others add.
        fun ids(): List<String> = synchronized(ids) { ids.toList() }
    }

    interface Builder {
        fun withEnabledTypes(types: Int): Builder
        fun withFlow(flow: AdFlow): Builder
        fun withSdk(name: String, version: String): Builder
        fun withListener(listener: InitListener): Builder
        fun withCasId(casId: String): Builder
        fun putExtra(key: String, value: String): Builder
        fun withDemoMode(enabled: Boolean): Builder
        fun withUserID(userID: String): Builder
        fun withConsentFlow(flow: ConsentFlow): Builder
        fun build(contextService: ContextService): Manager
    }
}
