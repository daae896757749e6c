/*
 * Keeps one banner view per placement and a slot registry that records which placement holds each
 * container (keyed by the container's hash code) or each position. load checks that registry and
 * then either creates a banner, swaps an already loaded banner into new options, or rejects the
 * request because another placement holds the slot. show wraps options in a request and goes
 * through load, while hide and destroy free the slot. A listener registered at construction
 * records, per placement, the last banner display event that reported a successful display, and a
 * swap resends it as a BannerDisplayEvent.
 */
package com.fyber.mediation

import android.app.Activity
import android.view.View

import com.fyber.fairbid.ads.RequestFailure
import com.fyber.fairbid.ads.banner.BannerOptions
import com.fyber.fairbid.ads.banner.BannerOptions.RefreshMode
import com.fyber.fairbid.ads.banner.internal.BannerView
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.common.lifecycle.EventStream
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.ContextReference
import com.fyber.fairbid.internal.Framework
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.request.MediationRequest
import com.fyber.mediation.CachedAdEvents.BannerDisplayEvent
import com.fyber.mediation.CachedAdEvents.DisplayEvent

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Banner controller
 */
class BannerController(val adLifecycleEventStream: CachedAdEvents,
                       val analyticsReporter: AnalyticsReporter,
                       val executorService: ScheduledThreadPoolExecutor,
                       val mainThreadExecutorService: MainThreadExecutorService,
                       val screenUtils: ScreenMetrics,
                       val displayManager: DisplayManager,
                       val activityProvider: ContextReference) : BannerAdapter {


    /**
     * Maps each placement id to its live banner view. A placement has at most one entry;
     * createBannerView overwrites it and destroy removes it.
     */
    val bannerViews = ConcurrentHashMap<Int, BannerView>()
    /**
     * Slot key to occupying placement id; the key is the container's hashCode when a container was
     * given, otherwise the position value, and both kinds share this one map.
     */
    val containerPlacements = ConcurrentHashMap<Int, Int>()
    /**
     * Filled by trackAdDisplayed once an ad reports it was displayed, and read when load swaps a
     * banner's container.
     */
    val lastShowEvents = ConcurrentHashMap<Int, DisplayEvent>()

    /**
     * Subscribing here means display events are tracked from construction on, with the listener
     * running on executorService.
     */
    init {
        subscribeToEvents()
    }

    /**
     * First works out whether the requested slot is held, then branches on whether a live banner
     * already exists for this placement.
     */
    override fun load(activity: Activity, mediationRequest: MediationRequest) {
        val placementId = mediationRequest.placementId
        val currentBanner = bannerViews[placementId]
        // Default options are stored back on the request, so later reads of it, such as refresh's
        // refresh mode, see this same object.
        val options = mediationRequest.internalBannerOptions ?: InternalBannerOptions().also {
            mediationRequest.internalBannerOptions = it
        }

        // The slot check does not exclude this placement itself: if placement 5 sits at position P
        // and loads again at P with equal options, the pair is (true, 5), and the code below only
        // logs instead of swapping.
        val (isPlacementUsed, usedPlacementId) = when {
            // if currentBanner is invisible or waiting to be destroyed, we should just load automatically
            currentBanner != null && (currentBanner.waitingDestroy.get() || currentBanner.visibility != View.VISIBLE) -> {
                // hide already removed this banner's slot entry, so skipping the check here keeps
                // the banner from being blocked.
                false to null
            }
            // If User passed container, let's check if it is already being used
            options.container != null -> {
                if (containerPlacements.containsKey(options.container.hashCode())) {
                    true to containerPlacements[options.container.hashCode()]!!
                } else {
                    false to null
                }
            }
            // If no container was passed let's see if the specified position has any banner listed
            containerPlacements.containsKey(options.position) -> {
                true to containerPlacements[options.position]!!
            }
            // Neither container nor position are being used
            else -> false to null
        }

        // A banner waiting to be destroyed takes the else branch, where createBannerView
        // overwrites its map entry.
        if (currentBanner != null && !currentBanner.waitingDestroy.get()) {
            // Current banner can't be updated - destroy it and create a new one
            if (!currentBanner.internalBannerOptions.equalsExceptPositionOrContainer(options)) {
                destroy(placementId)
                // Create the new banner ad
                Logger.debug("BannerController - Creating a new banner ad")
                createBannerView(activity, placementId, mediationRequest)
            }
            // Banner can't be updated because another banner is using this position or container
            else if (isPlacementUsed) {
                Logger.debug("BannerController - can't swap views now, banner (placement id - $usedPlacementId) is currently using it")
            }
            // Check if the current banner is loaded already, if so, just swap its container
            else if (currentBanner.loadedFuture.isDone) {
                Logger.debug("BannerController - swapping views")
                val bannerToSwapOut = currentBanner.internalBannerOptions
                // Same handler choice as createBannerView: a given container gets
                // BannerViewContainer, the unity3d framework gets UnityBannerEventListener,
                // anything else gets DirectPopupContainer.
                val displayHandler = if (options.container != null) {
                    BannerViewContainer(options.container)
                } else {
                    if ("unity3d" == Framework.framework) {
                        UnityBannerEventListener(options, screenUtils, this)
                    } else {
                        DirectPopupContainer(options)
                    }
                }
                // The old slot key comes from the options captured before this call and the new
                // key from the options read after it; the registry changes only when swapContainer
                // returns true.
                if (currentBanner.swapContainer(options,  displayHandler)) {
                    bannerViews[placementId] = currentBanner
                    if (bannerToSwapOut.container != null) {
                        containerPlacements.remove(bannerToSwapOut.container.hashCode())
                    } else {
                        containerPlacements.remove(bannerToSwapOut.position)
                    }

                    // register the new banner position
                    val bannerToSwapIn = currentBanner.internalBannerOptions
                    if (bannerToSwapIn.container != null) {
                        containerPlacements[bannerToSwapIn.container.hashCode()] = placementId
                    } else {
                        containerPlacements[bannerToSwapIn.position] = placementId
                    }

                }
                // Runs and resends the last display event even when swapContainer returned false;
                // the event carries null if no display was recorded for this placement.
                currentBanner.onContainerSwapped()
                adLifecycleEventStream.events.sendEvent(BannerDisplayEvent(
                        mediationRequest.placementId,
                        lastShowEvents[placementId]
                ))
            }
            else {
                Logger.warn("BannerController - can't swap views now, banner (placement id - $usedPlacementId) is not yet loaded")
            }
        }
        // No current banner, or it is waiting to be destroyed
        else {
            // If position/container is already being used by another banner
            if (isPlacementUsed) {
                // The conflict is reported as a CANCELED display error on the event stream rather
                // than thrown to the caller.
                val error = DisplayResult.Error(
                    DisplayResult.ErrorType.INTERNAL_ERROR,
                    "There's already a banner (placement id - $usedPlacementId) at this location. Please destroy it first.",
                    RequestFailure.CANCELED
                )
                val result = DisplayResult(error)
                adLifecycleEventStream.events.sendEvent(
                    DisplayEvent(placementId, result, Constants.AdType.BANNER)
                )
            } else {
                // Create a new banner ad
                Logger.debug("BannerController - Creating a new banner ad")
                createBannerView(activity, placementId, mediationRequest)
            }
        }

    }

    /**
     * Only MANUAL mode refreshes. The interval reported is bannerRefreshInterval under AUTO and 0
     * otherwise, so MANUAL reports 0 and then calls runOnce. AUTO reports the trigger and then a
     * wrong-mode failure, and a null mode takes the same failure branch.
     */
    @Synchronized
    override fun refresh(placementId: Int) {
        bannerViews[placementId]?.let { pendingBanner ->
            val refreshMode = pendingBanner.mediationRequest.internalBannerOptions?.refreshMode
            val refreshInterval =
                if (refreshMode == RefreshMode.AUTO) pendingBanner.mediationRequest.bannerRefreshInterval else 0
            pendingBanner.analyticsReporter.reportBannerRefreshTrigger(pendingBanner.mediationRequest, refreshInterval)
            when (refreshMode) {
                RefreshMode.MANUAL -> {
                    val retryTask = pendingBanner.retryManager
                    if (retryTask is BannerRetryTask) {
                        Logger.debug("BannerView - Banner manual refresh called, let's proceed with the refresh.")
                        retryTask.runOnce()
                    } else {
                        Logger.debug("BannerView - Banner manual refresh called now but for some unknown reason, the retry manager is not set to be manual, not proceeding with the refresh now. \uD83E\uDD84")
                    }
                }
                else -> {
                    Logger.debug("BannerView - Banner manual refresh called now but the banner is on refresh mode [$refreshMode], not performing a refresh now.")
                    pendingBanner.analyticsReporter.reportBannerRefreshFailedWrongMode(
                        pendingBanner.mediationRequest,
                        refreshInterval
                    )
                }
            }
        }
    }

    /**
     * Hiding frees the slot but keeps the banner in bannerViews, so a later load for this
     * placement reuses it through the invisible-banner case in load; a banner already GONE is
     * skipped.
     */
    override fun hide(placementId: Int) {
        bannerViews[placementId]?.takeIf {
            it.visibility != View.GONE
        }?.let {
            val options = it.internalBannerOptions
            if (options.container != null) {
                containerPlacements.remove(options.container.hashCode())
            } else {
                containerPlacements.remove(options.position)
            }
            it.hide()
        }
    }

    /**
     * Builds a fresh request holding only the placement id and the options' internal options, then
     * relies on load for every decision.
     */
    @Synchronized
    override fun show(options: BannerOptions, activity: Activity, placementId: Int) {
        load(activity, MediationRequest(Constants.AdType.BANNER, placementId).apply {
            internalBannerOptions = options.internalOptions
        })
    }

    /**
     * Does nothing when the event has no ad display or listener; the stored event is written from
     * executorService once the display result is true.
     */
    fun CachedAdEvents.DisplayEvent.trackAdDisplayed(showEvent: DisplayEvent) {
        adDisplay?.adDisplayedListener?.addListener({ displayed, _ ->
            if (displayed == true) {
                lastShowEvents[request.placementId] = showEvent
            }
        }, executorService)
    }

    @Synchronized
    override fun destroy(placementId: Int) {
        // The banner is always removed from the map and its slot freed; it is destroyed unless it
        // already was (canDestroy() allows it once).
        bannerViews.remove(placementId)?.let {
            val options = it.internalBannerOptions
            if (options.container != null) {
                containerPlacements.remove(options.container.hashCode())
            } else {
                containerPlacements.remove(options.position)
            }
            if (it.canDestroy()) {
                it.destroy()
            }
        }
    }

    /**
     * The map entry and slot are registered before bannerView.load runs, so other placements
     * asking for the same slot are rejected while this banner is still loading. Callers ignore the
     * returned view.
     */
    private fun createBannerView(activity: Activity, placementId: Int, mediationRequest: MediationRequest): BannerView {
        val bannerView =
            BannerView(
                activity,
                placementId,
                mediationRequest,
                this,
                executorService,
                mainThreadExecutorService,
                displayManager,
                analyticsReporter,
                activityProvider
            )

        bannerViews[placementId] = bannerView

        val options = bannerView.internalBannerOptions
        if (options.container != null) {
            containerPlacements[options.container.hashCode()] = placementId
        } else {
            containerPlacements[options.position] = placementId
        }

        val internalBannerOptions = bannerView.internalBannerOptions
        val displayHandler = if (internalBannerOptions.container != null) {
            BannerViewContainer(internalBannerOptions.container)
        } else {
            if ("unity3d" == Framework.framework) {
                UnityBannerEventListener(internalBannerOptions, screenUtils, this)
            } else {
                DirectPopupContainer(internalBannerOptions)
            }
        }
        bannerView.load(activity, displayHandler)

        return bannerView
    }

    fun subscribeToEvents() {
        adLifecycleEventStream.events.addListener(EventStream.EventListener { event ->
            // kind 1 is an ad show lifecycle event
            if (event.kind() == 1) {
                (event as DisplayEvent).let {
                    // Only non-direct banner display events are tracked; all others are dropped.
                    if (it.request.adType == Constants.AdType.BANNER && !it.isDirect) {
                        it
                    } else {
                        null
                    }
                }?.let {
                    // The event is passed both as the receiver and as the event to store, so each
                    // placement keeps its own latest displayed event.
                    it.trackAdDisplayed(event)
                }
            }
        }, executorService)
    }

}
