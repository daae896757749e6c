/*
 * Base for banner-format agents. It adds a view, a size that is mapped to a numeric size id, and
 * builders that turn that size into pixel layout parameters. initManager is final here so that a
 * banner size supplied by the manager overrides the default after the base setup. A banner counts
 * as cached only when it also has a view. Show callbacks do nothing, and a show failure goes into
 * the load-failure path instead.
 */
package com.velvovik.mediation

import com.cleversolutions.ads.AdSize
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.velvovik.internal.mediation.AgentManager
import com.yandex.mobile.ads.nativeads.NativeAdException
import java.util.concurrent.atomic.AtomicBoolean

public abstract class BannerAgent(placementId: String, refreshable: Boolean) :
    MediationAgent(placementId) {

    public var refreshable: Boolean = refreshable

    /**
     * Atomic so the pause flag can be set and read from different threads without locking.
     */
    internal var refreshPaused = AtomicBoolean()

    // 0 - Banner, 1 - Leaderboard, 2 - MediumRect, -1 - any other size
    public var sizeId = -1

    public constructor(placementId: String) : this(placementId, true)

    public var size: AdSize = AdSize.BANNER
        set(value) {
            field = value
            // The setter keeps sizeId in step with size: a standard size gives 0, 1 or 2, and any
            // other size gives -1. For example, assigning LEADERBOARD sets sizeId to 1.
            sizeId = when (value.toStandardSize()) {
                AdSize.BANNER -> 0
                AdSize.LEADERBOARD -> 1
                AdSize.MEDIUM_RECTANGLE -> 2
                else -> -1
            }
        }

    public abstract val view: View?

    final override fun initManager(manager: AgentManager, cpm: Double, netInfo: NetInfo) {
        super.initManager(manager, cpm, netInfo)
        // Runs after super, so manager, network info and cpm are already set. A null banner size
        // from the manager keeps the current size. A non-null size goes through the setter, so
        // sizeId follows it.
        manager.getBannerSize()?.let { size = it }
    }

    public open override fun isAdCached(): Boolean {
        // On top of the base check (errorCode -1 and statusCode 0), a banner is cached only once
        // view is non-null.
        return super.isAdCached() && view != null
    }

    public open fun impressionComplete() {
    }

    open override fun onDestroyMainThread(target: Any) {
        // Only a View target is handled. Its parent, if that parent is a ViewGroup, is asked to
        // remove this agent's view property.
        if (target is View) {
            (target.parent as? ViewGroup)?.let {
                it.removeView(view)
                log("View removed from parent on Destroy")
            }
        }
    }

    public fun createLayoutParams(): ViewGroup.LayoutParams {
        val context = getContext()
        // A known sizeId maps back to its standard constant, and -1 keeps size as stored. Because
        // sizeId is public, it decides the result when it disagrees with size: sizeId 0 with size
        // MEDIUM_RECTANGLE lays out as BANNER.
        val size = when (sizeId) {
            0 -> AdSize.BANNER
            1 -> AdSize.LEADERBOARD
            2 -> AdSize.MEDIUM_RECTANGLE
            else -> this.size
        }
        return ViewGroup.LayoutParams(size.widthPixels(context), size.heightPixels(context))
    }

    public fun createWrapContentParams(): ViewGroup.LayoutParams {
        // Gives exactly the same result as createLayoutParams.
        return createLayoutParams()
    }

    public fun createAdaptiveLayout(): ViewGroup.LayoutParams {
        val context = getContext()
        val size = this.size
        val adaptiveSize = size.getHeight()
        return ViewGroup.LayoutParams(
            size.widthPixels(context), if (adaptiveSize > 250) {
                AdSize.MEDIUM_RECTANGLE.heightPixels(context)
            } else {
                size.heightPixels(context)
            }
        )
    }

    final override fun showFailed(error: String) {
        // With code 0 and retryIn -1, the failure is posted to the main thread and reaches
        // onRequestFailed. There a banner with a content listener only notifies the load listener,
        // and one without a listener is disposed first.
        onAdFailedToLoad(error, 0, -1)
    }

    override fun onAdShown() {}

    open override fun showAd(activity: Activity) {}

    open override fun onAdClosed() {}

    public fun setRefreshTimerPause(paused: Boolean) {
        refreshPaused.set(paused)
    }

    @Throws(NativeAdException::class)
    public open fun resume() {}

    public open fun pause() {}

}
