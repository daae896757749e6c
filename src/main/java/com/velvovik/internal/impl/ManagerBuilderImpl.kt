/*
 * Collects ad SDK settings through chained with-calls and turns them into a Manager in build.
 * build takes one of four paths. In a non-main process it returns an InvalidManager. With an empty
 * CAS ID outside demo mode it returns an InvalidManager or throws. If AdServices already holds a
 * manager for the ID, it reuses that manager. Otherwise it creates a new ManagerImpl. ManagerImpl
 * and AdServices read the collected values back through the getters, so every setting must be
 * applied before build is called.
 */
package com.velvovik.internal.impl

import android.app.Application
import android.util.Log
import com.velvovik.internal.LogUtils
import com.velvovik.internal.services.AdServices
import com.velvovik.internal.services.AdapterRegistry
import com.velvovik.mediation.ContextService
import com.velvovik.sdk.isMainProcess
import com.cleversolutions.ads.AdFlow
import com.cleversolutions.ads.ConsentFlow
import com.cleversolutions.ads.InitListener
import com.cleversolutions.ads.InitResult
import com.cleversolutions.ads.Manager
import com.cleversolutions.ads.core.SettingsHolder
import java.util.HashMap

internal class ManagerBuilderImpl : SettingsHolder.Builder {

    private var contextService: ContextService? = null
    /**
     * Bit mask of enabled ad types, defaulting to 0b111 so all three types are on. ManagerImpl
     * tests and changes bits 0b001, 0b010 and 0b100.
     */
    private var enabledTypes = 0b111
    private var flow: AdFlow? = null
    private var sdkName: String? = null
    private var sdkVersion: String? = null
    private var listener: InitListener? = null
    private var casId = ""
    /**
     * Repeated putExtra calls with the same key keep only the last value.
     */
    private val extras = HashMap<String, String>()
    private var demoMode: Boolean = false
    private var userID = ""
    /**
     * Publicly readable but set only through withConsentFlow.
     */
    var consentFlow: ConsentFlow? = null
        private set

    override fun withEnabledTypes(types: Int): SettingsHolder.Builder {
        enabledTypes = types
        return this
    }

    override fun withFlow(flow: AdFlow): ManagerBuilderImpl {
        this.flow = flow
        return this
    }

    override fun withSdk(name: String, version: String): ManagerBuilderImpl {
        sdkName = name
        sdkVersion = version
        return this
    }

    override fun withListener(listener: InitListener): ManagerBuilderImpl {
        this.listener = listener
        return this
    }

    override fun withCasId(casId: String) = apply {
        this.casId = casId
    }

    override fun putExtra(key: String, value: String) = apply {
        extras[key] = value
    }

    override fun withDemoMode(enabled: Boolean): ManagerBuilderImpl {
        demoMode = enabled
        return this
    }

    override fun withUserID(userID: String) = apply {
        this.userID = userID
    }

    override fun withConsentFlow(flow: ConsentFlow) = apply {
        consentFlow = flow
    }

    /**
     * The return paths are ordered. The process check comes before any state is stored, the
     * empty-ID check comes before the duplicate lookup, and only the final path creates a
     * ManagerImpl.
     */
    override fun build(contextService: ContextService): Manager {
        val application: Application = contextService.application
        // Outside the main process, contextService is not stored and no ManagerImpl is created.
        if (!application.isMainProcess()) {
            Log.d("CAS.AI", "Second process initialized!\n" +
                    "The second process could be created by services such as Yandex App Metric.\n" +
                    "The code in the Application.onCreate() method runs for each processes.\n" +
                    "Make sure the third party libraries is initialized in the main process only.")
            AdServices.initSecondProcess()
            // Missing-class errors are ignored, so an app without that adapter's library still
            // gets a manager back. Any other error is only logged.
            try {
                AdapterRegistry.getAdapter("Yandex")?.initMainFromSecondProcess(application)
            } catch (err: NoClassDefFoundError) {
            } catch (err: ClassNotFoundException) {
            } catch (err: Throwable) {
                LogUtils.logError(err, "Init second process: ", "CAS.AI", err)
            }
            return InvalidManager(casId)
        }
        this.contextService = contextService
        AdServices.setContextService(contextService)
        // In demo mode an empty ID becomes "demo", which also becomes the new manager's managerID.
        if (casId.isEmpty()) {
            if (demoMode) {
                casId = "demo"
            } else {
                Log.e("CAS.AI", "The CAS ID cannot be empty. " +
                        "You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")
                val listener = listener
                // With no listener to report the failure to, the empty ID is raised as an
                // exception instead.
                if (listener == null) {
                    throw RuntimeException("The CAS ID cannot be empty. " +
                            "You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")
                }
                // The failure goes to the listener at once, with error "Not registered ID", and
                // the manager it reports is a no-op one.
                val result = InvalidManager("Invalid")
                listener.onCASInitialized(InitResult("Not registered ID", result, null, false))
                return result
            }
        }
        // ManagerImpl registers itself with AdServices in its constructor, so building twice with
        // the same ID returns the first instance instead of creating a second one.
        val initialized = AdServices.findManager(casId)
        if (initialized != null) {
            if (AdServices.isDebugMode()) {
                Log.d("CAS.AI", "MediationManager with ID $casId already initialized")
            }
            val listener = listener
            if (listener != null) {
                // If the existing manager has finished initializing, the listener is called
                // immediately. Otherwise it is queued and will be called with the other waiting
                // listeners once initialization completes.
                if (initialized.isInitialized) {
                    listener.onCASInitialized(initialized.buildInitResult())
                } else {
                    initialized.initListeners.add(listener)
                }
            }
            return initialized
        }
        // The consent flow is given this builder before ManagerImpl copies its settings.
        AdServices.consentFlow().applySettings(this)
        return ManagerImpl(this)
    }

    fun getEnabledTypes(): Int {
        return enabledTypes
    }

    fun getFlow(): AdFlow? {
        return flow
    }

    fun getContextService(): ContextService? {
        return contextService
    }

    fun getSdkName(): String? {
        return sdkName
    }

    fun getSdkVersion(): String? {
        return sdkVersion
    }

    fun getListener(): InitListener? {
        return listener
    }

    fun getCasId(): String {
        return casId
    }

    /**
     * Returns the builder's own map, so later putExtra calls are visible through it.
     */
    fun getExtras(): HashMap<String, String> {
        return extras
    }

    fun isDemoMode(): Boolean {
        return demoMode
    }

    fun getUserID(): String {
        return userID
    }
}
