/*
 * Hosts a mediated banner ad inside a ViewGroup. startLoad posts a request for this view to the
 * manager's worker, and the manager hands back an AdContent through setContent. applyContent then
 * makes that content current on the main thread and notifies adListener. Mediation callbacks and
 * teardown go through AdResultTask on the main thread, which destroys an old container and then
 * either loads again or reports the failure. Visibility changes drive updateRefreshJob, which
 * schedules RefreshCondition; its polls count down refreshCountdown and trigger the next load,
 * while the loading flag keeps requests from overlapping.
 */
package com.velvovik.internal.impl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvovik.internal.content.AdContent
import com.velvovik.internal.lastpagead.LastPageAd
import com.velvovik.internal.mediation.LoadListener
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.MediationAgent
import com.velvovik.sdk.android.R
import com.velvovik.sdk.base.CancellableTask
import com.velvovik.sdk.base.PollingTask
import com.velvovik.sdk.base.ThreadUtils
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdEvents
import com.cleversolutions.ads.AdInfo
import com.cleversolutions.ads.Manager as AdManager
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.BannerAdListener
import com.cleversolutions.ads.android.CASBannerView
import com.cleversolutions.ads.core.SettingsHolder
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("LeakingThis")
open class BannerView @SuppressLint("SetTextI18n") constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : ViewGroup(context, attrs, defStyle), LoadListener, AdEvents {

    /**
     * Only a ManagerImpl is kept; any other Manager implementation becomes null here, so
     * getManager falls back to the active manager.
     */
    private var manager: ManagerImpl? = null

    open var adListener: BannerAdListener? = null
    /**
     * Cancelled and cleared whenever a load starts, the view is hidden, or refresh is turned off.
     */
    private var refreshJob: CancellableTask? = null
    /**
     * Set by startLoad and cleared by a result, a failure, hide or flow completion;
     * loadIfNotLoading skips new requests while it is true.
     */
    private var loading = false
    /**
     * Set when the countdown runs out on a MEDIUM_RECTANGLE banner; updateRefreshJob then defers
     * the load until the view is hidden.
     */
    private var refreshPending = false

    /**
     * The refresh job runs only while this flag and isShown() are both true.
     */
    private var windowVisible = true

    /**
     * Null before the first result and again after hide or destroyCurrentAd.
     */
    private var content: AdContent? = null
    /**
     * Raised by setContent and lowered by applyContent. While it is raised, hasContent is true and
     * a later LastPageAd content is dropped.
     */
    private val contentSet = AtomicBoolean(false)

    /**
     * Autoload is on unless the global bandwidth-save strategy equals 5; setAutoloadEnabled
     * overrides this for each view.
     */
    private var autoloadEnabled = SettingsHolder.settings
        .getBandwidthSaveStrategy() != 5

    /**
     * Counts the polls left before the next load and stays -1 until content is applied with a
     * positive interval. If it is negative when the job is restored, a load starts instead of a
     * new poll.
     */
    private var refreshCountdown = -1

    private var bannerSize: AdSize? = null

    /**
     * A negative stored value defers to the global banner refresh interval. The setter stores 0
     * for anything below 6, so 5 becomes 0 while 30 stays 30. Passing exactly 0 cancels the
     * running job; any other value seeds refreshCountdown with the stored value.
     */
    open var refreshInterval: Int = -1
        get() = if (field < 0) {
            SettingsHolder.settings
                .getBannerRefreshInterval()
        } else field
        set(value) {
            field = if (value < 6) 0 else value
            if (value == 0) {
                refreshJob?.cancel()
                refreshJob = null
            } else {
                refreshCountdown = field
            }
        }

    /**
     * The getter falls back to AdSize.BANNER, so assigning BANNER to a view with no explicit size
     * counts as unchanged. In that case nothing is destroyed, and a load starts only if the view
     * is empty and autoload is on. A real size change destroys the current ad and, with autoload,
     * loads one in the new size.
     */
    open var size: AdSize
        get() = bannerSize ?: AdSize.BANNER
        set(value) {
            val sizeChanged = size != value
            bannerSize = value
            if (sizeChanged) {
                destroyCurrentAd(1001, isAutoloadEnabled())
            } else if (!hasContent() && isAutoloadEnabled()) {
                if (AdServices.isDebugMode()) {
                    Log.v("CAS.AI", "BannerView$size Try load ad after Size changed")
                }
                loadIfNotLoading()
            }
        }

    /**
     * Used only by onLayout to place the single child.
     */
    var gravity: Int = Gravity.CENTER
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Created once and reused for every scheduled refresh job.
     */
    private val refreshCallback = RefreshCondition(this)

    init {
        attrs?.let {
            val attr = context.obtainStyledAttributes(
                it, R.styleable.CASBannerView, defStyle, 0
            )
            // Reads the bannerSize XML enum; 0 or an unlisted value leaves bannerSize null, so the
            // size getter yields BANNER.
            when (attr.getInt(R.styleable.CASBannerView_bannerSize, 0)) {
                1 -> bannerSize = AdSize.getAdaptiveBanner(context)
                2 -> bannerSize = AdSize.BANNER
                // In the layout editor BANNER replaces the smart size.
                3 -> bannerSize = if (isInEditMode) {
                    AdSize.BANNER
                } else {
                    AdSize.getSmartBanner(context)
                }
                4 -> bannerSize = AdSize.LEADERBOARD
                5 -> bannerSize = AdSize.MEDIUM_RECTANGLE
            }
            attr.recycle()
        }

        // The preview placeholder is drawn at the full display width when the size is adaptive.
        if (isInEditMode) {
            val adSize = bannerSize ?: AdSize.BANNER
            val message = TextView(context)
            message.setBackgroundColor(Color.rgb(0, 196, 147))
            message.setTextColor(Color.BLACK)
            message.text = "CAS Banner View"
            message.gravity = Gravity.CENTER
            addView(
                message,
                if (adSize.isAdaptive()) {
                    context.resources.displayMetrics.widthPixels
                } else {
                    adSize.widthPixels(context)
                },
                adSize.heightPixels(context)
            )
        }
    }

    /**
     * A manager that is not a ManagerImpl is dropped to null, leaving getManager to fall back to
     * the active manager.
     */
    constructor(context: Context, manager: AdManager?) : this(context, null, 0) {
        this.manager = (manager as? ManagerImpl)
    }

    /**
     * Runs on the main thread after a mediation result or a teardown. A container is deactivated
     * and destroyed first. An error then starts the next load when loadNext is set, or else
     * reports onAdFailed. With no error, the task reapplies the current content. Example:
     * destroyCurrentAd(1001, true) posts (old, AdError(1001), true), which destroys old and calls
     * startLoad without a failure callback.
     */
    private inner class AdResultTask(
        private val container: AdContent?,
        private val error: AdError?,
        private val loadNext: Boolean
    ) : Runnable {

        constructor(
            error: AdError?
        ) : this(null, error, false)

        override fun run() {
            val container = container
            if (container != null) {
                container.deactivate(this@BannerView)
                container.destroy()
            }
            // An error ends the task here, so content is never reapplied in the same run.
            error?.let { error ->
                if (loadNext) {
                    startLoad()
                } else {
                    adListener?.onAdFailed(this@BannerView as CASBannerView, error)
                }
                return
            }
            // Reached only through onAgentLoaded; reapplying reactivates the content and resets
            // the countdown.
            content?.let { current ->
                applyContent(current)
            }
        }

    }

    /**
     * Runs on the main thread. New content destroys the previous content first. Applying the same
     * object again only reactivates it and restarts the countdown.
     */
    private fun applyContent(content: AdContent) {
        contentSet.set(false)

        if (this.content != content) {
            val previous = this.content
            if (previous != null) {
                previous.deactivate(this)
                previous.destroy()
            }
            this.content = content
        }
        loading = false
        refreshPending = false
        content.activate()

        // Only a positive interval resets the countdown; for example, 30 allows 30 more polls
        // before the next load.
        if (refreshInterval > 0) {
            refreshCountdown = refreshInterval
            if (AdServices.isDebugMode()) {
                Log.v("CAS.AI", "BannerView$size The ad refresh interval has been reset")
            }
        }

        // A throw from the listener or the cast is logged here, so updateRefreshJob below still
        // runs.
        try {
            adListener?.onAdLoaded(this as CASBannerView)
        } catch (t: Throwable) {
            Log.e("CAS.AI", "BannerView On Banner ready: " + t.javaClass.name, t)
        }

        updateRefreshJob()
    }

    /**
     * Links the view to the new content at once but applies it on the main thread. If content is
     * already in flight, a LastPageAd content that arrives afterwards is ignored.
     */
    internal fun setContent(content: AdContent) {
        if (contentSet.getAndSet(true) && content.agent is LastPageAd) return

        // Unlinks the outgoing content's view references before the new content takes them.
        this.content?.let {
            it.bannerView = null
            it.networkView = null
        }
        content.bannerView = this
        content.networkView = this
        ThreadUtils.postToMain {
            applyContent(content)
        }
    }

    override fun onClicked() {
        adListener?.onAdClicked(this as CASBannerView)
    }

    override fun onShown(ad: AdInfo) {
        adListener?.onAdPresented(this as CASBannerView, ad)
    }

    /**
     * Only a load from the current content's agent counts; AdResultTask(null) then reapplies that
     * content.
     */
    override fun onAgentLoaded(agent: MediationAgent) {
        if (agent == content?.agent) {
            ThreadUtils.postToMain(AdResultTask(null))
        }
    }

    override fun onAgentFailed(agent: MediationAgent) {
        onLoadFailed(AdError(agent.errorCode))
    }

    /**
     * A failure is posted only while no content is shown; an ad already on screen stays and the
     * listener hears nothing.
     */
    fun onLoadFailed(error: AdError) {
        loading = false
        if (content == null) {
            ThreadUtils.postToMain(AdResultTask(error))
        }
    }

    /**
     * Clearing loadListener stops further callbacks from the finished agent before its content is
     * destroyed.
     */
    override fun onFlowCompleted(agent: MediationAgent) {
        loading = false
        agent.log("The ad has ended, the next ad is loading.")
        agent.loadListener = null
        destroyCurrentAd(error = 1001, loadNext = isAutoloadEnabled())
    }

    open fun getManager(): AdManager? {
        if (manager == null) {
            // Cached after the first lookup. startLoad also resolves the manager through this
            // getter, so a global manager counts there as well.
            manager = SettingsHolder.activeManager as? ManagerImpl
        }
        return manager
    }

    /**
     * Gaining a usable manager while the view is empty and autoload is on triggers a load.
     */
    open fun setManager(manager: AdManager?) {
        if (this.manager != manager) {
            this.manager = manager as? ManagerImpl
            if (this.manager != null && !hasContent() && isAutoloadEnabled()) {
                if (AdServices.isDebugMode()) {
                    Log.v("CAS.AI", "BannerView$size Try load ad after Mediation manager changed")
                }
                loadIfNotLoading()
            }
        }
    }

    /**
     * Alpha is never passed to View, so the view keeps its current alpha.
     */
    override fun setAlpha(alpha: Float) {
        Log.w("CAS.AI", "The Banner Ad View does not support changing alpha")
    }

    /**
     * Also true between setContent and applyContent, while contentSet is raised.
     */
    open fun hasContent(): Boolean {
        return content != null || contentSet.get()
    }

    open fun isAutoloadEnabled(): Boolean {
        return autoloadEnabled
    }

    open fun setAutoloadEnabled(value: Boolean) {
        autoloadEnabled = value
    }

    /**
     * Returns 1002 when no ManagerImpl resolves; otherwise it posts a request with the current
     * content and returns -1. Unlike loadIfNotLoading, it does not check whether a load is already
     * running.
     */
    fun startLoad(): Int {
        val manager = (getManager() as? ManagerImpl)
            ?: return 1002

        refreshJob?.cancel()
        refreshJob = null
        loading = true
        if (AdServices.isDebugMode()) {
            Log.v("CAS.AI", "BannerView$size Load next ad")
        }
        ThreadUtils.postToWorker(manager.ManagerTask(11, this, content))
        return -1
    }

    /**
     * Any code other than -1 goes to onLoadFailed, which reaches the listener only while no
     * content is shown.
     */
    open fun load() {
        val error = startLoad()
        if (error > -1) {
            if (error == 1002) {
                Log.w("CAS.AI", "BannerView Load ad ignored because CAS are not initialized yet")
            }
            onLoadFailed(AdError(error))
        }
    }

    /**
     * Tears down at once on the calling thread without notifying adListener.
     */
    open fun hide() {
        visibility = GONE
        refreshJob?.cancel()
        refreshJob = null
        loading = false
        val agent = content
        if (agent != null) {
            content = null
            agent.deactivate(this)
            agent.destroy()
        }
    }

    /**
     * Takes the first child's size when that child is visible, otherwise the configured AdSize
     * (BANNER before any ad arrives). The result is raised to the suggested minimum and then
     * limited by the parent's specs.
     */
    protected final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child = getChildAt(0)
        val width: Int
        val height: Int
        if (child != null && child.visibility != GONE) {
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            width = child.measuredWidth
            height = child.measuredHeight
        } else {
            val size = size
            val context = context
            height = size.heightPixels(context)
            width = size.widthPixels(context)
        }

        val adjustedWidth = Math.max(width, suggestedMinimumWidth)
        val adjustedHeight = Math.max(height, suggestedMinimumHeight)
        setMeasuredDimension(
            resolveSize(adjustedWidth, widthMeasureSpec),
            resolveSize(adjustedHeight, heightMeasureSpec)
        )
    }

    protected final override fun onLayout(
        changed: Boolean, left: Int, top: Int, right: Int, bottom: Int
    ) {
        val child = getChildAt(0)
        if (child == null || child.visibility == GONE) return

        val childWidth = child.measuredWidth
        val childHeight = child.measuredHeight

        // Example: a 100 px tall view with a 50 px child and no padding gives childTop 25. A child
        // taller than the view is pinned to paddingTop instead of going negative.
        val childTop: Int = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.CENTER_VERTICAL ->
                paddingTop + ((bottom - top - childHeight) / 2).coerceAtLeast(0)
            Gravity.BOTTOM -> bottom - top - paddingBottom - childHeight
            else -> paddingTop
        }
        // Centering subtracts both paddings: a width of 400, 10 px padding on each side and a 320
        // px child give 10 + (400 - 20 - 320) / 2 = 40.
        val childStart = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.CENTER_HORIZONTAL ->
                paddingLeft + ((right - left - paddingLeft - paddingRight - childWidth)
                    .coerceAtLeast(0) / 2)
            Gravity.RIGHT -> right - left - childWidth
            else -> paddingLeft
        }
        child.layout(childStart, childTop, childStart + childWidth, childTop + childHeight)
    }

    /**
     * A visibility change on this view or any ancestor re-evaluates refresh and autoload.
     */
    protected final override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateRefreshJob()
    }

    protected final override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Stored for updateRefreshJob, which needs both this flag and isShown().
        windowVisible = visibility == VISIBLE
        updateRefreshJob()
    }

    /**
     * Clearing content before posting makes hasContent false at once, while AdResultTask destroys
     * the old content later on the main thread. Without content, this only loads, and only when
     * asked to.
     */
    private fun destroyCurrentAd(error: Int, loadNext: Boolean) {
        val content = content
        if (content != null) {
            this.content = null
            ThreadUtils.postToMain(AdResultTask(content, AdError(error), loadNext))
        } else if (loadNext) {
            if (AdServices.isDebugMode()) {
                Log.v("CAS.AI", "BannerView$size Try load ad after current ad destroyed")
            }
            loadIfNotLoading()
        }
    }

    /**
     * Guards the size, manager, visibility and countdown triggers so they don't start parallel
     * requests.
     */
    private fun loadIfNotLoading() {
        if (loading) {
            if (AdServices.isDebugMode()) {
                Log.v("CAS.AI", "BannerView$size Already loading")
            }
            return
        }
        startLoad()
    }

    /**
     * Runs after visibility changes and after each applied ad. While the view is shown, it loads
     * when banners are disabled or the content cannot be presented, and turns refresh off for
     * intervals under 5 or non-refreshable content. Otherwise it schedules a single poll. While
     * hidden, it stops the poll, deactivates the content and carries out a load that
     * refreshPending deferred.
     */
    private fun updateRefreshJob() {
        if (windowVisible && isShown()) {
            val content = content
            val manager = getManager()
            // With banners disabled on the manager, startLoad is called directly, bypassing the
            // loading guard.
            if (manager != null && !manager.isTypeEnabled(AdType.Banner)) {
                if (isAutoloadEnabled()) {
                    startLoad()
                }
                return
            }

            if (content == null || !content.canPresent(this)) {
                if (isAutoloadEnabled()) {
                    if (AdServices.isDebugMode()) {
                        Log.v("CAS.AI", "BannerView$size" +
                                " Try load ad after container view presented but Ad not ready")
                    }
                    loadIfNotLoading()
                }
                return
            }

            if (refreshInterval < 5 || !content.isRefreshable()) {
                refreshJob?.cancel()
                refreshJob = null
            } else if (refreshJob?.isActive() != true) {
                if (refreshCountdown < 0) {
                    if (AdServices.isDebugMode()) {
                        Log.v("CAS.AI", "BannerView$size" +
                                " Refresh job restored but impression already done.")
                    }
                    loadIfNotLoading()
                    return
                }
                refreshJob = ThreadUtils.scheduleOnWorker(1000, refreshCallback)
            }
        } else {
            refreshJob?.cancel()
            refreshJob = null
            content?.deactivate(this)
            // The MEDIUM_RECTANGLE load deferred by canRefresh happens here, while the old ad is
            // off screen.
            if (refreshPending && refreshInterval > 0) {
                content?.let {
                    if (it.isRefreshable()) {
                        refreshPending = false
                        if (AdServices.isDebugMode()) {
                            Log.v("CAS.AI", "BannerView$size Try load new ad on hidden")
                        }
                        loadIfNotLoading()
                    }
                }
            }
        }
    }

    /**
     * Holds the view weakly so a pending job does not keep a discarded banner reachable; once the
     * view is collected, invoke returns false.
     */
    private class RefreshCondition(bannerView: BannerView) : PollingTask() {

        private val bannerRef = WeakReference(bannerView)

        override fun invoke(): Boolean {
            return bannerRef.get()?.canRefresh() ?: false
        }
    }

    companion object {

        /**
         * Runs on each poll. A paused refresh returns true without touching the countdown. A
         * disabled banner type destroys the ad and reloads, while missing content or an interval
         * under 5 return false. A poll uses up one count only while canImpress() is false. From
         * 30, the 31st such poll drops the count to -1, which loads now or, for MEDIUM_RECTANGLE,
         * sets refreshPending for the next hide.
         */
        private fun BannerView.canRefresh(): Boolean {
            if (AdServices.isRefreshPaused()) return true

            getManager()?.let { manager ->
                if (!manager.isTypeEnabled(AdType.Banner)) {
                    if (AdServices.isDebugMode()) {
                        Log.v(
                            "CAS.AI", "BannerView$size Refresh ad job" +
                                    " canceled: Banner manager is disabled"
                        )
                    }
                    destroyCurrentAd(1002, true)
                    return false
                }
            }
            val content = content
            if (content == null) {
                if (AdServices.isDebugMode()) {
                    Log.v(
                        "CAS.AI", "BannerView$size Refresh ad job" +
                                " canceled: Banner ad wrapper is lost"
                    )
                }
                return false
            }
            if (!content.canImpress()) {
                if (refreshInterval < 5) {
                    if (AdServices.isDebugMode()) {
                        Log.v(
                            "CAS.AI", "BannerView$size Refresh ad job" +
                                    " canceled by user configuration"
                        )
                    }
                    return false
                }
                refreshCountdown--
                if (refreshCountdown < 0) {
                    if (size == AdSize.MEDIUM_RECTANGLE) {
                        refreshPending = true
                    } else {
                        loadIfNotLoading()
                    }
                    return false
                }
            }
            return true
        }
    }

}
