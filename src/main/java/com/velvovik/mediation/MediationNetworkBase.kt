/*
 * Base for an ad network adapter. It holds the network's initialization state, its error message
 * and the callbacks waiting on an attempt, and gives subclasses access to shared services and
 * settings. initialize verifies the network, marks the attempt as in progress and calls
 * startInitDelayed. That method parks the attempt while the network's name is in the shared
 * lockedNetworks list, or else calls the subclass's initMain and arms a timeout. Subclasses report
 * completion through onInitialized or skipInitialize, and both end in onInitializationResult,
 * which sets the state and notifies the waiting callbacks.
 */
package com.velvovik.mediation

import android.content.ActivityNotFoundException
import android.content.Context
import android.util.Log
import com.cleversolutions.ads.AdSettings
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.Manager as AdManager
import com.cleversolutions.ads.core.SettingsHolder
import com.velvovik.internal.mediation.RemoteFieldBuilder
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.bidding.BiddingAgent
import com.velvovik.sdk.base.ThreadUtils
import kotlin.reflect.KClass

/**
 * Initialization states: 0 - initialized, 1 - not initialized, 2 - in progress,
 * 4 - canceled by time out, 5 - failed, 7 - delayed by a locked network.
 */
abstract class MediationNetworkBase(
    val net: String
) {
    var appID = ""
    /**
     * Holds one of the codes listed in the class comment and starts at 1 (not initialized).
     */
    internal var state = 1

    internal var errorMessage: String? = null
    internal val adTypeECPM: FloatArray = FloatArray(3)
    /**
     * Callbacks waiting for the current attempt, or null when none are queued. The list is cleared
     * after a success or an exception from initMain, but it is kept after a timeout, a lock delay
     * or a reported error.
     */
    private var listeners: MutableList<MediationListener>? = null

    val contextService: ContextService
        get() {
            return AdServices.contextService
        }

    val settings: AdSettings
        get() {
            return SettingsHolder.settings
        }

    val privacySettings: PrivacySettings
        get() {
            return AdServices.privacySettings
        }

    val userID: String
        get() {
            return AdServices.userID
        }

    val isDemoAdMode: Boolean
        get() {
            return AdServices.isTestMode()
        }

    val isAvoidAndroid8ANRAllowed: Boolean
        get() {
            // True when bit 1 of the option flags is clear, so setting that flag turns this off.
            return (AdServices.optionFlags and 1) != 1
        }

    open val networkClass: KClass<out Any>
        get() {
            return MediationNetworkBase::class
        }

    abstract val requiredVersion: String

    /**
     * Loads the class by name and reads a static field through get(null) as text. Returns an empty
     * string if the class cannot be loaded or the value is null.
     */
    fun getConstValue(className: String, constName: String): String {
        val clazz = try {
            Class.forName(className)
        } catch (e: Throwable) {
            null
        }
        return clazz?.getDeclaredField(constName)?.get(null)?.toString() ?: ""
    }

    fun getRemoteField(
        bidMethod: Int,
        format: AdSize?,
        main: Boolean,
        noBid: Boolean
    ): String? {
        // Delegates to RemoteFieldBuilder with the fixed prefix "rtb" and passes the other
        // arguments through unchanged.
        return RemoteFieldBuilder().build("rtb", bidMethod, format, main, noBid)
    }

    /**
     * Return string error if need verification failed.
     * Blocks this network from initializing.
     * This value will be checked before initializing.
     * Null - No requirement check error,
     * non-null - Failed warning or need update adapter.
     */
    open fun getVerifyError(): String? {
        return null
    }

    open val adapterVersion: String
        get() {
            return ""
        }

    abstract fun getVersionAndVerify(): String

    open val isEarlyInit: Boolean
        get() {
            return false
        }

    open val isInitialized: Boolean
        get() {
            return state == 0
        }

    /**
     * Calling with state 1 or 7 queues the callback, sets state 2 and starts the attempt. With
     * state 2 it only queues the callback, and with state 4 or 5 the callback is told at once.
     * When already initialized, the callback is also told at once.
     */
    internal fun initialize(callback: MediationListener? = null) {
        if (isInitialized) {
            // isInitialized is open, so a subclass may report true while state is not 0; this line
            // brings state into line with that.
            state = 0
            errorMessage = null
            callback?.onMediationInitialized(this)
            return
        }
        val currentState = state
        // A second caller during an attempt only joins the list, and duplicates are skipped so
        // each callback fires once per notification.
        if (currentState == 2) {
            if (callback != null) {
                val list = listeners
                if (list != null) {
                    if (!list.contains(callback)) {
                        listeners?.add(callback)
                    }
                } else {
                    listeners = mutableListOf(callback)
                }
            }
            return
        }
        // States 1 and 7 reach this branch. If verification fails, state becomes 5 and the method
        // returns without calling or queueing the callback.
        if (currentState != 5 && currentState != 4) {
            if (validateBeforeInit()) {
                if (callback != null) {
                    val list = listeners
                    if (list != null) {
                        if (!list.contains(callback)) {
                            listeners?.add(callback)
                        }
                    } else {
                        listeners = mutableListOf(callback)
                    }
                }
                state = 2
                startInitDelayed()
            }
            return
        }
        // A failed or timed-out network is not retried here, and the callback reads the current
        // state and errorMessage. A state 5 set by a reported error returns to 1 after the restore
        // delay in onInitializationResult.
        callback?.onMediationInitialized(this)
    }

    /**
     * Adds the name to the shared lock list, creating the list on first use. A name added twice
     * needs two unlocks, because remove drops only one entry.
     */
    fun lockInitializeNetwork(network: String) {
        val locks = AdServices.mediation.lockedNetworks
        if (locks == null) {
            AdServices.mediation.lockedNetworks = mutableListOf(network)
        } else {
            locks.add(network)
        }
    }

    /**
     * Removes one lock entry. Only the network with the given name is resumed, and only if it was
     * parked in state 7.
     */
    fun unlockInitializeNetwork(network: String) {
        AdServices.mediation.lockedNetworks?.remove(network)
        val missedCall = AdServices.mediation.findNetwork(network)
        if (missedCall != null && missedCall.state == 7) {
            missedCall.startInitDelayed()
        }
    }

    /**
     * Debug messages appear only in debug mode, while warnings are always written.
     */
    fun log(message: String) {
        if (AdServices.isDebugMode()) {
            Log.println(Log.DEBUG, "CAS.AI", "In [$net] $message")
        }
    }

    fun warning(message: String) {
        Log.println(Log.WARN, "CAS.AI", "In [$net] $message")
    }

    fun getMetaData(key: String): String? {
        return AdServices.getMetaData(key)
    }

    /**
     * Format factories throw NotImplementedError unless a subclass supports that format. Bidding,
     * app open and integration checks return null by default instead.
     */
    open fun initBanner(info: MediationInfo, size: AdSize): BannerAgent {
        throw NotImplementedError()
    }

    open fun initInterstitial(info: MediationInfo): MediationAgent {
        throw NotImplementedError()
    }

    open fun initRewarded(info: MediationInfo): MediationAgent {
        throw NotImplementedError()
    }

    open fun initBidding(
        instanceId: Int,
        info: MediationInfo,
        adSize: AdSize?
    ): BiddingAgent? {
        return null
    }

    open fun getIntegrationError(context: Context): String? {
        return null
    }

    open fun initAppOpenAd(settings: String, manager: AdManager): AppOpenAd? {
        return null
    }

    open fun connectToOwnMediation(unit: BiddingAgent) {
    }

    open val isWaterfallAllowedWithBidding: Boolean
        get() = false

    abstract fun initMain()

    open fun initMainFromSecondProcess(context: Context) {
    }

    /**
     * The default migration only reapplies the current privacy settings.
     */
    open fun migrateToMediation(network: String, format: Int, info: MediationInfo) {
        onUserPrivacyChanged(privacySettings)
    }

    open fun onUserPrivacyChanged(privacy: PrivacySettings) {
    }

    open fun onMuteAdSoundsChanged(mute: Boolean) {
    }

    open fun onDebugModeChanged(debugMode: Boolean) {
    }

    open fun prepareSettings(info: MediationInfo) {
    }

    /**
     * Reached from the timeout task armed in startInitDelayed. The restore task resets only state
     * 5, so state 4 stays put and initialize will not retry it. Listeners are told but stay
     * queued.
     */
    open fun onInitializeTimeout() {
        state = 4
        errorMessage = "canceled by time out"
        Log.println(Log.ERROR, "CAS.AI", "Initialization [$net] canceled by time out")
        listeners?.forEach {
            it.onMediationInitialized(this)
        }
    }

    protected fun skipInitialize() {
        // This moves a network that has not started straight to initialized, and completes an
        // in-progress one as a success; it leaves failed states as they are.
        if (state == 1) {
            state = 0
        } else if (state == 2) {
            onInitializationResult(null)
        }
    }

    /**
     * A null error means success. The result is applied on a worker thread after the delay, so the
     * state does not change when this call returns.
     */
    fun onInitialized(error: String? = null, delay: Int = 0) {
        ThreadUtils.scheduleOnWorker(delay) {
            onInitializationResult(error)
        }
    }

    /**
     * Proceeds only for a new attempt (state 2) or one resumed after an unlock (state 7).
     */
    private fun startInitDelayed() {
        val currentState = state
        if (currentState != 2 && currentState != 7) {
            return
        }
        val locks = AdServices.mediation.lockedNetworks
        // While this name is locked, the attempt parks in state 7. Listeners are told but remain
        // queued for the later run.
        if (locks != null && locks.contains(net)) {
            if (AdServices.isDebugMode()) {
                Log.println(
                    Log.DEBUG, "CAS.AI",
                    "Initialization [$net] Delayed init cause by locked another network"
                )
            }
            state = 7
            errorMessage = "Delayed init cause by locked another network"
            listeners?.forEach {
                it.onMediationInitialized(this)
            }
            return
        }
        errorMessage = null
        if (AdServices.isDebugMode()) {
            Log.println(Log.DEBUG, "CAS.AI", "Initialization [$net] Begin")
        }
        try {
            initMain()
            // initMain may finish synchronously, for example through skipInitialize, so the 15000
            // timeout is armed only if the attempt is still in progress.
            if (!isInitialized && state == 2) {
                ThreadUtils.scheduleOnWorker(15000) {
                    try {
                        // Rechecked when the task runs, so that a late timeout does not overwrite
                        // a result that arrived in the meantime.
                        if (!isInitialized && state == 2) {
                            onInitializeTimeout()
                        }
                    } catch (e: Throwable) {
                        Log.e("CAS.AI", "Initialization [$net] timeout error: ${e.javaClass.name}", e)
                    }
                }
            }
        } catch (e: ActivityNotFoundException) {
            if (AdServices.isDebugMode()) {
                Log.println(Log.DEBUG, "CAS.AI", "Initialization [$net] Delayed to wait Activity")
            }
            // A missing Activity is treated as temporary. The attempt is retried when an activity
            // resumes, or after a 2000 delay if it cannot be posted there; state stays 2 in the
            // meantime.
            val task = Runnable {
                startInitDelayed()
            }
            if (!AdServices.postOnActivityResumed(task)) {
                ThreadUtils.scheduleOnWorker(2000, task)
            }
        } catch (e: Throwable) {
            state = 5
            // Missing SDK classes get a fixed message and no stack trace. Other errors are logged
            // and keep their own message, which may be null.
            val message = if (e !is NoClassDefFoundError && e !is ClassNotFoundException) {
                Log.e("CAS.AI", "Initialization [$net] failed: ${e.javaClass.name}", e)
                e.message
            } else {
                "SDK Not Found"
            }
            errorMessage = message
            listeners?.forEach {
                it.onMediationInitialized(this)
            }
            listeners = null
        }
    }

    /**
     * Checks [getVerifyError] before starting initialization.
     * @return `true` if validation pass.
     */
    internal fun validateBeforeInit(): Boolean {
        // A throwing getVerifyError counts as a failure, with the exception text as the error. A
        // null or empty result counts as a pass.
        val error = try {
            getVerifyError()
        } catch (e: Throwable) {
            e.toString()
        }
        if (!error.isNullOrEmpty()) {
            Log.println(Log.ERROR, "CAS.AI", "Initialization [$net] Verification failed: $error")
            state = 5
            errorMessage = error
            return false
        }
        return true
    }

    /**
     * A success clears the listener list. A failure keeps it, so the same callbacks are told again
     * about a later attempt.
     */
    private fun onInitializationResult(error: String?) {
        if (error == null) {
            if (AdServices.isDebugMode()) {
                Log.println(Log.DEBUG, "CAS.AI", "Initialization [$net] Successes")
            }
            state = 0
            errorMessage = null
        } else {
            Log.println(Log.ERROR, "CAS.AI", "Initialization [$net] $error")
            state = 5
            errorMessage = error
            // Allow a new initialization attempt after a failure
            ThreadUtils.scheduleOnWorker(30000) {
                // If the state is still 5 when the task runs, it goes back to 1, so the next
                // initialize call runs verification and initMain again.
                if (state == 5) {
                    state = 1
                    errorMessage = null
                    if (AdServices.isDebugMode()) {
                        Log.println(Log.DEBUG, "CAS.AI", "Initialization [$net] Restored")
                    }
                }
            }
        }
        listeners?.forEach {
            it.onMediationInitialized(this)
        }
        if (error == null) {
            listeners = null
        }
    }
}
