/*
 * Base for one network's ad request. It turns that network's load, show, click, revenue and close
 * callbacks into state changes and notifications to the agent manager, a load listener and a
 * content listener. A load starts with initManager, then beginRequest, which calls the subclass's
 * requestAd. The subclass reports back through onAdLoaded or onAdFailedToLoad, which move to the
 * main thread or a pool before reaching onRequestSuccess or onRequestFailed. errorCode is the
 * shared state: -1 marks a loaded ad, and isAdCached reads it together with statusCode. Each
 * main-thread step is a MainThreadAction chosen by its numeric code.
 */
package com.velvovik.mediation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.velvovik.internal.AdUtils
import com.velvovik.internal.ListenerDelegate
import com.velvovik.internal.content.ContentListener
import com.velvovik.internal.impl.NetworkStub
import com.velvovik.internal.mediation.AgentManager
import com.velvovik.internal.mediation.AgentRequestInfo
import com.velvovik.internal.mediation.LoadListener
import com.velvovik.internal.services.AdServices
import com.velvovik.sdk.base.ThreadUtils
import com.velvovik.sdk.nativead.NativeAdBase
import java.util.concurrent.Callable

public abstract class MediationAgent(placementId: String) : AdNetworkRequest(placementId, AgentRequestInfo()),
    MediationListener {
    internal var contentListener by ListenerDelegate<ContentListener>(null)
    internal var loadListener by ListenerDelegate<LoadListener>(null)
    /**
     * Holds -1 after a successful load and the failure code after a failed one. disposeAd resets
     * -1 to 0, so a disposed ad stops counting as cached.
     */
    internal var errorCode = 0

    @get:JvmName("isWaitForPayments")
    public var waitForPayments: Boolean = false

    @get:JvmName("isShowWithoutNetwork")
    public var showWithoutNetwork: Boolean = true

    final override var cpm: Double = -1.0

    internal open fun initManager(manager: AgentManager, cpm: Double, netInfo: NetInfo) {
        // Clears the previous error before a new round. cpm is stored only when it is above -0.1:
        // 0.5 replaces the current value, while -1.0 or -0.1 leave it unchanged.
        error = ""
        this.manager = manager
        networkInfo = netInfo
        if (cpm > -0.1) this.cpm = cpm
    }

    protected open fun onRequestMainThread() {}

    protected open fun onDestroyMainThread(target: Any) {}

    final override fun beginRequest() {
        super.beginRequest()
        requestAd()
    }

    public abstract fun requestAd()

    protected fun destroyMainThread(target: Any?) {
        if (target != null) {
            try {
                // Blocks until MainThreadAction.call with code 22 has run onDestroyMainThread on
                // the main thread, bounded by the 15 passed to callAndWait. Any throw, including
                // one from the wait itself, is only logged as a warning. A null target does
                // nothing.
                ThreadUtils.callAndWait(15L, MainThreadAction(22, target))
            } catch (th: Throwable) {
                warning(th.toString())
            }
        }
    }

    internal fun safeDisposeAd() {
        try {
            // Turns a throw from a subclass's disposeAd into a warning. onRequestFailed relies on
            // this, so a failing dispose does not stop the load listener from being notified.
            disposeAd()
        } catch (th: Throwable) {
            warning("Dispose error: $th")
        }
    }

    public open fun disposeAd() {
        // Only the loaded state -1 is reset. A stored failure code is kept.
        if (errorCode == -1) errorCode = 0
        creativeIdentifier = null
        log("Disposed", true)
    }

    public override fun isAdCached(): Boolean {
        // statusCode comes from AdNetworkRequest. Both it and errorCode must match; -1 alone is
        // not enough.
        return errorCode == -1 && statusCode == 0
    }

    protected fun setFooterECPM() {
        // initManager never writes this value, because it stores only cpm above -0.1.
        cpm = -0.1
        priceAccuracy = 2
    }

    public open fun showFailed(error: String) {
        // Posted as action 12. On the main thread it reaches the content listener's
        // onAdFailedToShow, or logs a warning when no listener is set.
        ThreadUtils.postToMain(MainThreadAction(12, error))
    }

    public open fun onAdShown() {
        val controller = contentListener
        if (controller != null) {
            controller.onAdShown(this)
        }
    }

    public open fun onAdShownNotPaid() {
        // Set before notifying, so the listener already sees this impression marked as waiting for
        // payment.
        waitForPayments = true
        val controller = contentListener
        if (controller != null) {
            controller.onAdShown(this)
        }
    }

    public fun onAdRevenuePaid() {
        val controller = contentListener
        if (controller != null) {
            controller.onAdPaid(this)
        }
    }

    public fun onAdClicked() {
        val controller = contentListener
        if (controller != null) {
            controller.onAdClicked(this)
        }
    }

    public open fun onAdLoaded() {
        // Action 0 runs onRequestSuccess on the main thread, whatever thread the network called
        // back on.
        ThreadUtils.postToMain(MainThreadAction(0, null))
    }

    public fun onAdFailedToLoad(error: Int) {
        // A null message makes the failure text come from AdUtils.getErrorMessage(error). retryIn
        // -1 means the failure is posted to the main thread.
        onAdFailedToLoad(null, error, -1)
    }

    public open fun onAdFailedToLoad(message: String?, error: Int, retryIn: Int = -1) {
        fun handleFailed() {
            onRequestFailed(message ?: AdUtils.getErrorMessage(error), error, retryIn)
        }

        // retryIn 0 runs the failure on a background executor; any other value posts it to
        // the main thread.
        if (retryIn == 0) {
            ThreadUtils.executeInPool {
                handleFailed()
            }
        } else {
            ThreadUtils.postToMain {
                handleFailed()
            }
        }
    }

    public open fun onNativeAdLoaded(ad: NativeAdBase) {
        // A native load takes the same success path as any other load. The ad object is not kept
        // by this method.
        onAdLoaded()
    }

    protected fun requestMainThread() {
        // Action 11 runs onRequestMainThread on the main thread. If it throws, the throw becomes a
        // posted load failure.
        ThreadUtils.postToMain(MainThreadAction(11, null))
    }

    public abstract fun showAd(activity: Activity)

    public open fun onAdClosed() {
        // Delivered as action 4 after the 200 passed to scheduleOnMain, so the content listener's
        // onAdClosed arrives late rather than inside the network's callback.
        ThreadUtils.scheduleOnMain(200, MainThreadAction(4, null))
    }

    public fun onAdCompleted() {
        contentListener?.onAdCompleted()
    }

    public fun onAdRevenuePaid(value: Double, precision: Int) {
        // value is multiplied by 1000 before being compared with cpm. For example, cpm 2.0 and
        // value 0.001 give 1.0 < 2.0, which only logs; the reported value is not changed.
        if (value * 1000 < cpm) {
            log("Revenue is changed")
        }
        // A zero or negative value is reported as 0.0 with precision 2, ignoring the given
        // precision.
        if (value > 0.0) {
            contentListener?.onAdRevenuePaid(this, value, precision)
        } else {
            contentListener?.onAdRevenuePaid(this, 0.0, 2)
        }
    }

    final override fun onRequestFailed(message: String, code: Int, retryIn: Int) {
        log("Failed to load: $message [$lastResponseTime ms]", true)
        // Any code other than -1 makes isAdCached false from here on.
        errorCode = code
        super.onRequestFailed(message, code, retryIn)
        manager?.onAgentResponse(this)
        val controller = contentListener
        // There are three outcomes. A non-banner with a content listener reports onAdFailedToShow
        // and returns without telling the load listener. Any agent without a content listener is
        // disposed and then reported to the load listener. A banner with a content listener is not
        // disposed and only reaches the load listener.
        if (this !is BannerAgent || controller == null) {
            if (controller != null) {
                controller.onAdFailedToShow(this, message)
                return
            }
            safeDisposeAd()
        }
        loadListener?.onAgentFailed(this)
    }

    final override fun onRequestSuccess() {
        log("Loaded [$lastResponseTime ms]")
        // Must be set before isAdCached, which requires -1.
        errorCode = -1
        super.onRequestSuccess()

        // A subclass may still report not cached, for example a banner with a null view. That
        // becomes failure 1001 and calls onRequestFailed directly on the current thread, so the
        // manager hears about the agent only once.
        if (isAdCached()) {
            manager?.onAgentResponse(this)
            loadListener?.onAgentLoaded(this)
        } else onRequestFailed("Loaded but not cached", 1001, -1)
    }

    final override fun onRequestTimeout() {
        // A timeout notifies the manager and the load listener but neither changes errorCode nor
        // disposes the ad.
        super.onRequestTimeout()
        log("Load timeout", true)
        manager?.onAgentResponse(this)
        loadListener?.onAgentFailed(this)
    }

    public fun onAdNotReadyToShow() {
        showFailed("Ad not ready")
    }

    public fun findActivity(): Activity? {
        // The manager's context is used when it is an Activity. Otherwise the context service's
        // activity is returned, which may be null.
        var context = manager?.context
        if (context is Activity) {
            return context
        }
        return AdServices.contextService.activity
    }

    public fun getContext(): Context {
        return manager?.context ?: AdServices.contextService.context
    }

    override fun onMediationInitialized(wrapper: MediationNetworkBase) {
        // Subclasses that call initNetwork must override this, because the base throws.
        throw NotImplementedError()
    }

    public fun log(message: String) {
        log(message, false)
    }

    public fun log(message: String, force: Boolean) {
        // Before initManager sets a manager, log messages are dropped. warning behaves the same
        // way.
        val agent = manager
        if (agent != null) {
            agent.log(message, this, force)
        }
    }

    public fun warning(message: String) {
        val agent = manager
        if (agent != null) {
            agent.warning(message, this)
        }
    }

    public fun logAnalytics(eventName: String, content: Bundle) {
        AdServices.getAnalytics().logEvent(eventName, content)
    }

    public fun initNetwork(net: String) {
        // An unknown network is answered at once with a NetworkStub, and an initialized one is
        // answered at once with itself. Otherwise this agent is passed to initialize and receives
        // onMediationInitialized later.
        val network = AdServices.mediation.findNetwork(net)
        if (network == null) {
            onMediationInitialized(NetworkStub(net))
            return
        }
        if (network.isInitialized) {
            onMediationInitialized(network)
            return
        }
        log("Wait end of initialization $net")
        network.initialize(this)
    }

    // Action codes: 0 load success, 4 ad closed, 11 request on main thread,
    // 12 show failed, 22 destroy target on main thread.
    private inner class MainThreadAction(
        private val action: Int,
        private val target: Any?
    ) : Runnable, Callable<Boolean> {

        /**
         * Codes 0, 4, 11 and 12 are handled here. Any other code, including 22, does nothing in
         * run. A throw from any branch is only logged as a warning.
         */
        override fun run() {
            try {
                when (action) {
                    0 -> onRequestSuccess()
                    4 -> contentListener?.onAdClosed(this@MediationAgent)
                    11 -> {
                        try {
                            onRequestMainThread()
                        } catch (th: Throwable) {
                            // A crash in the main-thread request is reported as load failure code
                            // 0, posted because retryIn is not 0.
                            onAdFailedToLoad(th.toString(), 0, 360000)
                        }
                    }
                    12 -> {
                        val controller = contentListener
                        if (controller != null) {
                            controller.onAdFailedToShow(this@MediationAgent, target as String)
                        } else {
                            warning("Show failed skipped because Content Listener is Null")
                        }
                    }
                }
            } catch (th: Throwable) {
                warning("Action $action exception: $th")
            }
        }

        override fun call(): Boolean {
            // This is the only path for code 22. Any other code, or a null target, returns false
            // without running anything.
            return if (action == 22 && target != null) {
                onDestroyMainThread(target)
                true
            } else false
        }
    }
}
