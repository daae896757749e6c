/*
 * Runs one ad mediation session for a CAS ID. Construction registers the manager with AdServices
 * and posts task 1 to a worker thread. That task loads a stored or default Config, builds a test
 * config in test mode, and then either reuses a cached remote config or runs a RequestTask.
 * applyConfig and onInitComplete finish setup: they save the config, rebuild the banner,
 * interstitial and rewarded managers with their price arrays, start the consent flow and notify
 * waiting init listeners. Public calls become numbered ManagerTask runnables posted to the main or
 * worker thread. enabledTypes is a bit mask shared by isTypeEnabled, applyTypeEnabled and the
 * session.
 */
package com.velvovik.internal.impl

import android.app.Activity
import android.util.Log
import com.velvovik.internal.Config
import com.velvovik.internal.RequestTask
import com.velvovik.internal.asFlag
import com.velvovik.internal.content.BannerContent
import com.velvovik.internal.content.FullScreenContentWrapper
import com.velvovik.internal.getConfigKey
import com.velvovik.internal.mediation.BannerManager
import com.velvovik.internal.mediation.ManagerNet
import com.velvovik.internal.services.AdServices
import com.velvovik.internal.services.CallbackHolder
import com.velvovik.internal.services.updateBannerSizes
import com.velvovik.internal.services.updateEnabledTypes
import com.velvovik.sdk.base.ObserverList
import com.velvovik.sdk.base.ThreadUtils
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdEvent
import com.cleversolutions.ads.AdSize2
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.InitListener
import com.cleversolutions.ads.InitResult
import com.cleversolutions.ads.LastPageAd
import com.cleversolutions.ads.Manager
import com.cleversolutions.ads.core.SettingsHolder
import com.google.gson.Gson
import java.util.HashMap
import java.util.concurrent.Callable

@Suppress("ConstPropertyName")
internal class ManagerImpl(
    builder: ManagerBuilderImpl
) : Manager {

    /**
     * Fixed at construction from the builder's CAS ID, which build has already replaced with
     * "demo" if it was empty in demo mode.
     */
    override val managerID = builder.getCasId()
    override val eventListeners: ObserverList<AdEvent> = ObserverList()

    /**
     * Reflects only the rewarded manager. Interstitial and banner readiness are not part of this
     * value.
     */
    override val isReady: Boolean
        get() = rewardedManager.isReady

    /**
     * Holds the last error passed to applyConfig. It suppresses a repeated identical non-null
     * error and is reported in InitResult.
     */
    private var initError: String? = null
    /**
     * Stays false until onInitComplete. Until then, new banner managers get an empty price array
     * and do not update the session's banner sizes.
     */
    private var initialized = false
    /**
     * Starts from the builder's mask (0b111 by default) and changes only through applyTypeEnabled.
     */
    private var enabledTypes = builder.getEnabledTypes()
    /**
     * Filled by the constructor and by the builder's duplicate-ID path. Task 15 drains it.
     */
    internal val initListeners = ObserverList<InitListener>()
    private var config = Config()
    private var lastPageAd: LastPageAd? = null
    /**
     * Holds one BannerManager per banner size. onInitComplete replaces the whole map with updated
     * managers.
     */
    private var bannerManagers = HashMap<AdSize2, BannerManager>()
    /**
     * Both full-screen managers start with the initial Config and no prices. onInitComplete
     * replaces them with the result of update, so FullScreenContentWrapper captures whichever
     * instance is current at show time.
     */
    internal var interstitialManager = ManagerNet(AdType.Interstitial, config, FloatArray(0), null)
    internal var rewardedManager = ManagerNet(AdType.Rewarded, config, FloatArray(0), null)

    internal val isInitialized: Boolean
        get() = initialized

    /**
     * The listener is queued and the manager registered before task 1 is posted. A second build
     * with the same ID can therefore find this manager and queue its listener while initialization
     * is still running.
     */
    init {
        builder.getListener()?.let { initListeners.add(it) }
        interstitialManager.setOwner(this)
        rewardedManager.setOwner(this)
        AdServices.addManager(this)
        ThreadUtils.postToWorker(ManagerTask(1, builder))
    }

    /**
     * Task 16 installs a global CallbackHolder bound to this manager, replacing any holder another
     * manager set.
     */
    override fun setCallback(callback: AdCallback) {
        ThreadUtils.postToMain(ManagerTask(16, callback))
    }

    /**
     * Task 17 clears the global holder, but only when the holder belongs to this manager or has no
     * manager.
     */
    override fun reset() {
        ThreadUtils.postToMain(ManagerTask(17, null))
    }

    /**
     * Runs on the caller's thread, unlike most setters. A null argument clears the value. An ad
     * with an empty destination URL is logged and also stored as null.
     */
    override fun setLastPageAd(lastPageAd: LastPageAd?) {
        this.lastPageAd = if (lastPageAd != null) {
            if (lastPageAd.destinationUrl().isEmpty()) {
                Log.e("CAS.AI", "Last Page Ad should always have a non-empty destination URL. " +
                        "Please fill ad fields and try again to apply the content.")
                null
            } else lastPageAd
        } else null
    }

    fun getLastPageAd(): LastPageAd? {
        return lastPageAd
    }

    fun getConfig(): Config {
        return config
    }

    override fun loadRewarded() {
        // Task 3 loads the rewarded manager.
        ThreadUtils.postToMain(ManagerTask(3))
    }

    /**
     * Task 5 unregisters the manager and destroys all of its ad managers on the main thread.
     */
    override fun destroy() {
        ThreadUtils.postToMain(ManagerTask(5))
    }

    /**
     * Interstitials always go through showFullScreen with capacity 0.
     */
    override fun showInterstitial(activity: Activity, callback: AdCallback?) {
        showFullScreen(0, activity, callback)
    }

    override fun showRewarded(activity: Activity, callback: AdCallback?) {
        // Wraps the current rewardedManager and posts task 4 to the worker straight away, without
        // the isValid step that showFullScreen performs.
        val ad = FullScreenContentWrapper(rewardedManager, callback)
        ThreadUtils.postToWorker(ManagerTask(4, ad, activity))
    }

    override fun loadInterstitial() {
        ThreadUtils.postToMain(ManagerTask(2))
    }

    /**
     * All bits of the type's id must be set in the mask. For example, with mask 0b101, Rewarded
     * (0b100) is enabled and Interstitial (0b010) is not.
     */
    override fun isTypeEnabled(adType: AdType): Boolean {
        val byte = adType.id
        return (enabledTypes and byte) == byte
    }

    override fun dismissAd() {
        ThreadUtils.postToMain(ManagerTask(18, null))
    }

    /**
     * The mask itself changes later, when task 7 runs applyTypeEnabled on the main thread.
     */
    override fun setTypeEnabled(adType: AdType, enabled: Boolean) {
        if (AdServices.isDebugMode()) {
            Log.v("CAS.AI", "Set enabled processing by user of type $adType to $enabled")
        }
        ThreadUtils.postToMain(ManagerTask(7, adType, enabled))
    }

    override val isTestMode: Boolean
        get() = AdServices.isTestMode()

    /**
     * Returns true while the interstitial interval has not passed since the last full screen
     * show, e.g. interval 30 s and last show 10 s ago; an interval below 1 disables the check.
     */
    override val isCapped: Boolean
        get() {
            val interval = SettingsHolder.settings.interstitialInterval
            // lastShowTime is in milliseconds and the interval in seconds. For example, a last
            // show at 100000 ms with interval 30 gives threshold 130000, so the manager stays
            // capped until the clock passes 130000.
            val threshold = FullScreenContentWrapper.lastShowTime.get() + interval * 1000L
            if (interval >= 1 && threshold >= System.currentTimeMillis()) {
                // Frequency Capping period not expired yet
                return true
            }
            // Frequency Capping period is expired and available to show Ad
            return false
        }

    /**
     * Runs on the worker thread as task 1. Every path here ends in applyConfig, either directly or
     * through the RequestTask, apart from paths whose request step runs elsewhere.
     */
    internal fun initFromBuilder(builder: ManagerBuilderImpl) {
        AdServices.applyBuilder(builder)

        // =============================================================================
        // Get application context and stored config
        // =============================================================================
        val context = AdServices.contextService.context.applicationContext
        val configKey = getConfigKey(this)
        // Falls back from the saved config to the default config, then to an empty Config.
        // storedConfig is kept separately because the test path merges it and the cached path may
        // reapply it.
        val storedConfig = Config.load(context, configKey)
            ?: Config.loadDefault(context, configKey)
            ?: Config()

        // =============================================================================
        // Check Demo mode configuration before create core SDK components
        // =============================================================================
        if (AdServices.isTestMode()) { // Demo mode enabled
            if (AdServices.isDebugMode()) {
                Log.println(Log.DEBUG, "CAS.AI", "Initialization [DEMO] Ad configuration applied for Test only")
            }

            // =============================================================================
            // Obtain test configuration
            // =============================================================================
            val jsonConfig = AdServices.getMetaData("testMediationData")
            // The test config comes from the "testMediationData" metadata JSON. It falls back to
            // an empty Config when the entry is missing or parses to null.
            val testConfig = (if (jsonConfig != null) {
                Gson().fromJson(jsonConfig, Config::class.java)
            } else null) ?: Config()
            // Assigned only when the test config has no admobAppId of its own.
            if (testConfig.admobAppId == null) {
                testConfig.admobAppId = "ca-app-pub-0000000000000000~0000000000"
            }
            // Prices fall off in network order. For example, 3 networks give 0.003, 0.002 and
            // 0.001, so the first network ranks highest.
            val testList = FloatArray(testConfig.networks.size) { (testConfig.networks.size - it) / 1000.0F }
            testConfig.bannerPrices = testList
            testConfig.interstitialPrices = testList
            testConfig.rewardedPrices = testList
            // The stored config is merged into the test config, and the result becomes the active
            // config.
            testConfig.merge(storedConfig)
            config = testConfig

            // =============================================================================
            // Creating Test Last Page Ad
            // =============================================================================
            if (lastPageAd == null) {
                // Creates the test ad only when the app has not set one. Going through
                // setLastPageAd applies the same destination URL check.
                setLastPageAd(LastPageAd(
                    "CAS.AI Test Ad",
                    "Nice job! You're displaying test ad from CAS.AI.",
                    "https://publisher.example",
                    "https://media.example/images/cas_bg.jpg",
                    "https://publisher.example/land/img/mediation/test/round-logo.png"
                ))
            }

            // =============================================================================
            // IDs without a dot are applied without a server request
            // =============================================================================
            if (!managerID.contains('.')) {
                // An ID without a dot completes initialization at once, with no error and no
                // request. An ID with a dot continues to the cached or remote path even in test
                // mode.
                applyConfig(null, null)
                return
            }
        } else {
            config = storedConfig
        }

        // =============================================================================
        // Check saved configuration and try to update from CAS server
        // =============================================================================
        if (storedConfig.remoteApplied) {
            if (AdServices.isDebugMode()) {
                Log.println(Log.DEBUG, "CAS.AI", "Initialization:: remote configuration applied from cache")
            }
            // A stored config with remoteApplied set is applied without contacting the server.
            // onInitComplete sets that flag on the config it saves.
            applyConfig(storedConfig, null)
            return
        }

        // =============================================================================
        // Request remote configuration from CAS server
        // =============================================================================
        try {
            // The request runs synchronously on this worker thread. sdkInfo joins name and version
            // with an underscore, so "Unity" and "4.0" give "Unity_4.0". It is null when no SDK
            // name was given.
            val request = RequestTask(context, this)
            val sdkName = builder.getSdkName()
            val sdkInfo = if (sdkName != null) sdkName + "_" + builder.getSdkVersion() else null
            request.prepare(context, managerID, enabledTypes, sdkInfo)
            request.run()
        } catch (err: Throwable) {
            Log.e("CAS.AI", "Initialization. Invalid request body: " + err.javaClass.name, err)
            // Any failure while building or running the request falls back to the stored config
            // with error "Verification failed". Initialization still completes, and listeners
            // receive that error.
            applyConfig(storedConfig, "Verification failed")
        }
    }

    /**
     * A non-null config is applied and initialization completes. A null config with error
     * "Connection failed" only notifies listeners. Any other null-config call completes
     * initialization with the current config.
     */
    internal fun applyConfig(builded: Config?, error: String?) {
        // Two identical non-null errors in a row are ignored. For example, a second "Connection
        // failed" does not notify listeners again. A null error always passes.
        if (error == initError && error != null) return
        initError = error
        if (builded != null) {
            if (AdServices.isDebugMode()) {
                Log.println(Log.DEBUG, "CAS.AI", "Initialization:: apply new remote configuration")
            }
            // In test mode the test config object is kept and the remote config is merged into it.
            // Outside test mode the remote config replaces the active one.
            if (AdServices.isTestMode()) {
                config.merge(builded)
            } else {
                config = builded
            }
        } else if (error == "Connection failed") {
            // Listeners hear about the connection failure but initialization does not complete.
            // Task 15 keeps them queued for a later result.
            if (initListeners.getHead() != null) {
                ThreadUtils.callAndWait(0L, ManagerTask(15))
            }
            return
        }

        // =============================================================================
        // Applied changes in config to Core SDK components
        // =============================================================================
        AdServices.onConfigApplied(this)

        // Reached with either the new config or the existing one, after AdServices has seen it.
        onInitComplete()
    }

    fun onInitComplete() {
        // When deferToMain accepts task 19, this call returns, and that task later calls
        // onInitComplete again.
        if (AdServices.deferToMain(ManagerTask(19))) return

        // =============================================================================
        // Logging message about initialization to user
        // =============================================================================
        if (AdServices.isTestMode()) {
            val version = SettingsHolder.getSDKVersion()
            // The mask is printed in binary, so a mask of 5 is logged as "101".
            val enabled = Integer.toString(enabledTypes, 2)
            Log.e("CAS.AI", "Initialization complete in TEST AD MODE by CAS version: $version for enabled placements: $enabled\n" +
                    "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n" +
                    "Make sure you replace these test ad mode to FALSE before publishing your app.\n" +
                    "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
        } else {
            val version = SettingsHolder.getSDKVersion()
            val enabled = Integer.toString(enabledTypes, 2)
            Log.d("CAS.AI", "Initialization complete with id: $managerID by CAS version: $version for enabled placements: $enabled in ${config.countryCode}")
        }

        // =============================================================================
        // Update persistent config state
        // =============================================================================
        config.remoteApplied = true
        // The config is flagged and saved before the managers are rebuilt from it.
        AdServices.getStorage().saveConfig(config)

        // =============================================================================
        // Apply config to banner, interstitial and rewarded managers
        // =============================================================================
        initialized = true
        // Collects the flags of all banner sizes requested before initialization, so the session
        // gets them in a single update.
        var enableFlags = 0
        val updateList = HashMap<AdSize2, BannerManager>(bannerManagers.size)
        for ((size, bannerManager) in bannerManagers) {
            enableFlags = enableFlags or size.asFlag
            // update returns the manager to keep, so the map is rebuilt and then swapped in.
            updateList[size] = bannerManager.update(config, config.bannerPrices)
        }
        bannerManagers = updateList
        // The session is updated only when at least one banner size was requested.
        if (enableFlags != 0) {
            AdServices.getSession().updateBannerSizes(enableFlags)
        }
        interstitialManager = interstitialManager.update(config, config.interstitialPrices)
        rewardedManager = rewardedManager.update(config, config.rewardedPrices)

        for (item in config.networks) item.onManagerInitialized()
        // Every configured network is notified first, and then the consent flow is started for
        // this manager.
        AdServices.consentFlow().startFlow(this)

        // =============================================================================
        // Respond to waiting initialization listeners
        // =============================================================================
        if (initListeners.getHead() != null) {
            // Waiting listeners are invoked through task 15's call, using ThreadUtils.callAndWait.
            ThreadUtils.callAndWait(0L, ManagerTask(15))
        }
    }

    /**
     * The last flag is true when either consent or opt-out is required by the privacy settings.
     */
    fun buildInitResult(): InitResult {
        return InitResult(initError, this, config.countryCode,
            AdServices.privacySettings.isConsentRequired() || AdServices.privacySettings.isOptOutRequired())
    }

    /**
     * The show task is posted only when the wrapper reports itself valid after the capacity is
     * set.
     */
    fun showFullScreen(capacity: Int, activity: Activity, callback: AdCallback?) {
        val ad = FullScreenContentWrapper(interstitialManager, callback)
        ad.setCapacity(capacity)
        if (ad.isValid()) {
            ThreadUtils.postToWorker(ManagerTask(4, ad, activity))
        }
    }

    fun loadBanner(container: CASBannerInternal, content: BannerContent?) {
        // Repeated requests for the same size reuse one BannerManager and just bind the new
        // container to it.
        val exists = bannerManagers[container.size]
        if (exists != null) {
            exists.bind(container, content)
        } else {
            // Before initialization the manager gets no prices. onInitComplete later updates it
            // and reports its size to the session.
            val manager = BannerManager(AdType.Banner, config, if (initialized) config.bannerPrices else FloatArray(0), container.size)
            manager.setOwner(this)
            if (initialized) {
                AdServices.getSession().updateBannerSizes(container.size.asFlag)
            }
            bannerManagers[container.size] = manager
            manager.bind(container, content)
        }
    }

    /**
     * A single numbered task type handles both threads. run dispatches every action except 15.
     * call handles only action 15, which notifies listeners.
     */
    internal inner class ManagerTask(private val action: Int, private val data: Any? = null, private val extra: Any? = null) : Runnable, Callable<Unit> {

        override fun run() {
            when (action) {
                1 -> initFromBuilder(data as ManagerBuilderImpl)
                // The load actions call prepareLoad and then load on whichever manager instance is
                // current when the task runs.
                2 -> { interstitialManager.prepareLoad(); interstitialManager.load() }

                3 -> { rewardedManager.prepareLoad(); rewardedManager.load() }

                5 -> {
                    // The manager is unregistered first, so the builder no longer returns it, and
                    // then its ad managers are destroyed.
                    AdServices.removeManager(this@ManagerImpl)
                    interstitialManager.destroy()
                    rewardedManager.destroy()
                    for ((_, banner) in bannerManagers) banner.destroy()
                    eventListeners.clear()
                }

                4 -> {
                    val ad = data as FullScreenContentWrapper
                    val activity = extra as Activity
                    ad.show(activity)
                }
                7 -> {

                    val adType = data as AdType
                    val enabled = extra as Boolean
                    applyTypeEnabled(this@ManagerImpl, adType, enabled)
                }
                11 -> {
                    val container = data as CASBannerInternal
                    val content = extra as? BannerContent
                    loadBanner(container, content)
                }
                16 -> {
                    val callback = data as AdCallback
                    AdServices.setCallbackHolder(CallbackHolder(this@ManagerImpl, callback))
                }

                17 -> {
                    val holder = AdServices.getCallbackHolder()
                    // Returns early when another manager's holder is installed, so one manager
                    // cannot clear another's callback.
                    if (holder?.manager != null && holder.manager != this@ManagerImpl) return
                    AdServices.setCallbackHolder(null)
                }

                18 -> {
                    AdServices.getCallbackHolder()?.dismiss()
                }
                19 -> onInitComplete()
            }
        }

        override fun call() {
            if (action != 15) return
            val result = buildInitResult()
            var element = initListeners.getHead()
            while (element != null) {
                // The next link is read before the listener runs, so the walk continues from that
                // saved link.
                val next = element.getNext()
                try {
                    (element.getValue() as InitListener).onCASInitialized(result)
                } catch (e: Throwable) {
                    // A listener that throws is logged, and the remaining listeners are still
                    // called.
                    Log.e("CAS", "From event", e)
                }
                element = next
            }
            // After a connection failure the listeners stay queued so they also receive the final
            // result.
            if (result.error != "Connection failed") initListeners.clear()
        }
    }

    companion object {
        /**
         * For example, enabling Interstitial (0b010) on mask 0b101 gives 0b111, updates the
         * session and calls onEnabled on the interstitial manager. An id of 0b001 triggers
         * onEnabled on every banner manager.
         */
        fun applyTypeEnabled(manager: ManagerImpl, adType: AdType, enabled: Boolean) {
            val byte = adType.id
            if (enabled) {
                manager.enabledTypes = manager.enabledTypes or byte
                AdServices.getSession().updateEnabledTypes(manager.enabledTypes)
                when (byte) {
                    0b001 -> for ((_, banner) in manager.bannerManagers) banner.onEnabled()
                    0b010 -> manager.interstitialManager.onEnabled()
                    0b100 -> manager.rewardedManager.onEnabled()
                }
            } else {
                // Disabling only clears the bit. For example, clearing Rewarded on 0b111 leaves
                // 0b011. The session and the ad managers are not told.
                manager.enabledTypes = manager.enabledTypes and byte.inv()
            }
        }
    }
}
