package com.velvovik.internal.services

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import com.cleversolutions.ads.core.SettingsHolder
import com.velvovik.internal.content.FullScreenAdHolder
import com.velvovik.internal.impl.FirebaseEventLogger
import com.velvovik.internal.impl.ManagerBuilderImpl
import com.velvovik.internal.impl.ManagerImpl
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.PrivacySettings
import com.velvovik.sdk.base.AnalyticsCollector
import com.velvovik.sdk.base.ThreadUtils

/**
 * The services that every manager shares: the app's context, the managers by ID, the network
 * registry, privacy, storage and the values that the builder hands over.
 */
internal object AdServices {

    /**
     * Null until the first setContextService call; contextService and postOnActivityResumed depend
     * on it.
     */
    private var context: ContextService? = null
    /**
     * Keyed by managerID, so a manager with the same ID replaces the earlier one. Access only
     * under synchronized(managers).
     */
    private val managers = HashMap<String, ManagerImpl>()
    /**
     * Guarded by its own lock; drained by trackActivity on each resume.
     */
    private val activityTasks = ArrayList<Runnable>()
    private var callbackHolder: CallbackHolder? = null
    private var demoMode = false
    private var secondProcess = false
    private val analytics = AnalyticsCollector()
    private val storage = Storage()
    private val session = Session()

    val mediation = AdapterRegistry
    val privacySettings = PrivacySettings()
    var userID = ""
        private set

    /** Bit 1 turns off the Android 8 ANR workaround of the networks that have one. */
    var optionFlags = 0

    /** Revenue of all shown ads in millionths. */
    @Volatile
    var lifetimeRevenue = 0L

    /** How many ads this session has shown. */
    @Volatile
    var impressionDepth = 0

    /** @throws IllegalStateException before a manager was built. */
    val contextService: ContextService
        get() = context ?: throw IllegalStateException("Build a manager first")

    /**
     * Only the first service of each Application adds the Firebase handler and the lifecycle
     * callbacks. A later service of the same Application only replaces the one tracked, so nothing
     * is registered twice.
     */
    fun setContextService(service: ContextService) {
        val previous = context
        context = service
        // A new Activity of the same app only replaces the one tracked.
        if (previous?.application === service.application) return
        try {
            analytics.addHandler(FirebaseEventLogger(service.application))
        } catch (e: Throwable) {
            // The app does not bundle Firebase Analytics.
        }
        // Only a resume does anything: it makes that Activity current and runs the waiting tasks.
        service.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) = trackActivity(activity)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** Makes [activity] the current one and runs the tasks that waited for an Activity. */
    fun trackActivity(activity: Activity) {
        contextService.setActivity(activity)
        // Copy and clear under the lock, then post outside it. Each task runs once, and a task
        // added after the copy waits for the next resume.
        val tasks = synchronized(activityTasks) {
            val copy = ArrayList(activityTasks)
            activityTasks.clear()
            copy
        }
        tasks.forEach { ThreadUtils.postToMain(it) }
    }

    /** Runs [task] on the main thread once an Activity resumes; false when no app is tracked. */
    fun postOnActivityResumed(task: Runnable): Boolean {
        // Before any service exists no lifecycle callbacks are registered, so a queued task would
        // never run.
        if (context == null) return false
        synchronized(activityTasks) { activityTasks.add(task) }
        return true
    }

    /** A secondary process starts no manager: every build there gets an inert one. */
    fun initSecondProcess() {
        secondProcess = true
    }

    fun findManager(id: String): ManagerImpl? = synchronized(managers) { managers[id] }

    fun addManager(manager: ManagerImpl) {
        synchronized(managers) { managers[manager.managerID] = manager }
        // The manager added last becomes the active one, even if an earlier one is still
        // registered.
        SettingsHolder.activeManager = manager
    }

    fun removeManager(manager: ManagerImpl) {
        synchronized(managers) { managers.remove(manager.managerID) }
        // Cleared only if this manager is still the active one, so removing an older manager
        // leaves the newer one active.
        if (SettingsHolder.activeManager === manager) SettingsHolder.activeManager = null
    }

    /**
     * Each applied builder overwrites the demo mode and user ID of the one before.
     */
    fun applyBuilder(builder: ManagerBuilderImpl) {
        demoMode = builder.isDemoMode()
        userID = builder.getUserID()
    }

    /** The networks that the applied config names are found (created) and given their settings. */
    fun onConfigApplied(manager: ManagerImpl) {
        // Networks that the registry does not find are skipped.
        for (info in manager.getConfig().networks) mediation.findNetwork(info.getNetworkName())?.prepareSettings(info)
    }

    /** Posts [task] to the main thread and returns true when called from another thread. */
    fun deferToMain(task: Runnable): Boolean {
        // On the main thread this returns false and the caller runs the task itself.
        if (Looper.myLooper() == Looper.getMainLooper()) return false
        ThreadUtils.postToMain(task)
        return true
    }

    fun isDebugMode(): Boolean = SettingsHolder.settings.debugMode

    fun isTestMode(): Boolean = demoMode

    /** Banners do not count down to a refresh while a full screen ad covers them. */
    fun isRefreshPaused(): Boolean = FullScreenAdHolder.current() != null

    fun isTagForUnderAge(): Boolean = SettingsHolder.settings.taggedAudience == 1

    /** A value of the app's manifest `<meta-data>`. */
    fun getMetaData(key: String): String? {
        // Throws IllegalStateException before a manager was built. A missing meta-data bundle or
        // key gives null.
        val application = contextService.application
        return try {
            application.packageManager
                .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
                .metaData?.get(key)?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun getStorage(): Storage = storage

    fun getSession(): Session = session

    fun getAnalytics(): AnalyticsCollector = analytics

    /**
     * A new ConnectionInfo on every call.
     */
    fun getConnectionInfo(): ConnectionInfo = ConnectionInfo(contextService.context)

    fun getCallbackHolder(): CallbackHolder? = callbackHolder

    fun setCallbackHolder(holder: CallbackHolder?) {
        callbackHolder = holder
    }

    // ---- consent flow: the flow, its settings and what follows a flow (names in full: one block) ----

    private val consentFlowManager = com.velvovik.internal.consent.ConsentFlowManager()

    fun consentFlow(): com.velvovik.internal.consent.ConsentFlowManager = consentFlowManager

    /** The user's answer may have changed the privacy values: the started networks hear them again. */
    fun onConsentFlowFinished() {
        // Snapshot under the lock so network calls run without holding it. A network named by two
        // managers hears the change twice.
        val all = synchronized(managers) { ArrayList(managers.values) }
        for (manager in all) for (info in manager.getConfig().networks) {
            mediation.findNetwork(info.getNetworkName())?.takeIf { it.isInitialized }?.onUserPrivacyChanged(privacySettings)
        }
    }

    fun settings(): ConsentSettings = ConsentSettings

    /** What the consent flow asks of the app's settings and of the user's region. */
    object ConsentSettings {
        /**
         * Upper-case codes; isEuRegion upper-cases the country before the lookup.
         */
        private val EEA = setOf("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU",
            "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH")

        /** The country of the last built manager, as its config gives it. */
        private fun countryCode(): String? = (SettingsHolder.activeManager as? ManagerImpl)?.getConfig()?.countryCode

        /** 1 when the app is directed at children, who give no consent of their own. */
        fun consentMode(): Int = if (isTagForUnderAge()) 1 else 0

        /** The user's earlier answer to the built-in dialog (1 accepted, 2 declined), 0 when none. */
        fun forcedStatus(): Int = com.velvovik.internal.consent.ConsentPreferences.userConsent

        /**
         * A null country is not in the set, so it gives false.
         */
        fun isEuRegion(): Boolean = countryCode()?.uppercase() in EEA

        /**
         * Both null and "" count as unknown.
         */
        fun isUnknownRegion(): Boolean = countryCode().isNullOrEmpty()

        /**
         * The EEA check comes first. "US" matches in any case, and every other region gives "".
         */
        fun regulation(): String = when {
            isEuRegion() -> "gdpr"
            countryCode().equals("US", ignoreCase = true) -> "ccpa"
            else -> ""
        }

        /** An accept (1) or decline (2) is kept as the user's answer and reported as obtained (3). */
        fun toConsentStatus(status: Int): Int {
            // Any other status passes through unchanged and stores nothing.
            if (status != 1 && status != 2) return status
            com.velvovik.internal.consent.ConsentPreferences.userConsent = status
            return com.cleversolutions.ads.ConsentFlow.Status.OBTAINED
        }
    }
}
