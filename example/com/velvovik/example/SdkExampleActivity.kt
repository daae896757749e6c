package com.velvovik.example

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.fyber.fairbid.ads.Banner
import com.fyber.Sdk
import com.fyber.fairbid.ads.FairBidListener
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.ads.banner.BannerError
import com.fyber.fairbid.ads.banner.BannerListener
import com.fyber.fairbid.ads.banner.BannerOptions
import com.fyber.fairbid.ads.interstitial.InterstitialListener
import com.fyber.fairbid.ads.rewarded.RewardedListener
import com.fyber.fairbid.ads.mediation.MediatedNetwork
import com.fyber.fairbid.adapters.APSAdapter
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.ServiceLocator
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What an app does with the mediation SDK's own API: starts it with its app id (from the intent,
 * else "sdk-example-app") and a listener, logs each listener call and the config's placements,
 * and tries a second start. Once the mediation started it requests the config's interstitial and
 * rewarded placements and a placement id the config does not name, shows each ad when it is
 * available, and logs the ads' listener calls. It shows a banner in its own container and then
 * one at the bottom of the activity, where a second banner answers an error; each is refreshed once
 * (MANUAL), then hidden and destroyed, and the banner listener's calls are logged. Started for
 * [NETWORKS_APP], it drives each network's placements instead (see [requestNetworkPlacements]).
 */
class SdkExampleActivity : Activity() {

    /**
     * The runs read this list from the test thread while listener calls add to it.
     */
    val log = CopyOnWriteArrayList<String>()

    private fun print(line: String) {
        println("[sdk-example] $line")
        log.add(line)
    }

    private val listener = object : FairBidListener {
        override fun mediationStarted() {
            print("Mediation started")
            ServiceLocator.INSTANCE.placementsHandler.placements.values.forEach {
                print("Placement ${it.name} (${it.adType}, id ${it.id})")
            }
            // The networks app only drives its network placements. None of the requests below are
            // made for it.
            if (intent.getStringExtra(APP_ID) == NETWORKS_APP) return requestNetworkPlacements()
            Interstitial.setInterstitialListener(ads)
            Rewarded.setRewardedListener(ads)
            Interstitial.request(INTERSTITIAL)
            Rewarded.request(REWARDED)
            // A placement id that the config does not name. The Started run waits for any "Ad
            // 6199" line.
            Interstitial.request(UNKNOWN)
            Banner.setBannerListener(banners)
            // The first banner goes into container, which is the content view. Its second show
            // leads to BOTTOM_BANNER.
            Banner.show(CONTAINER_BANNER, manual().placeInContainer(container), this@SdkExampleActivity)
        }

        override fun mediationFailedToStart(errorMessage: String, errorCode: Int) =
            print("Mediation failed to start: $errorMessage ($errorCode)")

        override fun onNetworkStarted(network: MediatedNetwork) = print("Network started: ${network.name} ${network.version}")

        override fun onNetworkFailedToStart(network: MediatedNetwork, errorMessage: String) =
            print("Network failed to start: ${network.name}: $errorMessage")
    }

    /**
     * Placements already shown. A later onAvailable for the same id is logged but not shown again.
     */
    private val shown = CopyOnWriteArrayList<String>()

    /** The ads' listener: logs each call and shows an ad once when it becomes available. */
    private val ads = object : InterstitialListener, RewardedListener {
        override fun onRequestStart(placementId: String) = print("Ad $placementId onRequestStart")

        override fun onAvailable(placementId: String) {
            print("Ad $placementId onAvailable")
            if (placementId !in shown) {
                shown += placementId
                // Both ad types share this listener, so the id decides the API. Anything not
                // rewarded, including UNKNOWN, goes to Interstitial.show.
                if (placementId == REWARDED || placementId in networkRewarded) Rewarded.show(placementId, this@SdkExampleActivity)
                else Interstitial.show(placementId, this@SdkExampleActivity)
            }
        }

        override fun onUnavailable(placementId: String) {
            print("Ad $placementId onUnavailable")
            // Only the network placements are audited. The ad type comes from networkRewarded,
            // which is filled before each request.
            if (placementId in networkPlacements) {
                printFetchFailures(placementId, if (placementId in networkRewarded) Constants.AdType.REWARDED else Constants.AdType.INTERSTITIAL)
            }
        }

        override fun onShow(placementId: String, impressionData: ImpressionData) = print(
            "Ad $placementId onShow: ${impressionData.renderingSdk} ${impressionData.placementType}, " +
                "${impressionData.netPayout} ${impressionData.currency} (${impressionData.priceAccuracy})"
        )

        override fun onShowFailure(placementId: String, impressionData: ImpressionData) = print("Ad $placementId onShowFailure")

        override fun onClick(placementId: String) = print("Ad $placementId onClick")

        override fun onHide(placementId: String) = print("Ad $placementId onHide")

        override fun onCompletion(placementId: String, userRewarded: Boolean) =
            print("Ad $placementId onCompletion: rewarded $userRewarded")
    }

    /** The app's own place for a banner. */
    private val container by lazy { FrameLayout(this) }

    /**
     * With MANUAL, a banner's second onShow comes only from the Banner.refresh call below.
     */
    private fun manual() = BannerOptions().setRefreshMode(BannerOptions.RefreshMode.MANUAL)

    /**
     * onShow calls per placement id. merge returns the new count: 1, then 2. A third show matches
     * no branch and is only logged.
     */
    private val bannerShows = ConcurrentHashMap<String, Int>()

    /**
     * The banners' listener: logs each call; a banner's first show says where it is and asks for
     * its refresh, the second hides and destroys it; then the next banner goes at the bottom.
     */
    private val banners = object : BannerListener {
        override fun onRequestStart(placementId: String) = print("Banner $placementId onRequestStart")

        override fun onLoad(placementId: String) = print("Banner $placementId onLoad")

        override fun onShow(placementId: String, impressionData: ImpressionData) {
            print("Banner $placementId onShow: ${impressionData.renderingSdk}, ${impressionData.netPayout} ${impressionData.currency}")
            // Network banners end after their first show. They are never counted or refreshed
            // here.
            if (networkBanners.containsKey(placementId)) return destroyNetworkBanner(placementId)
            // The container banner is container's first child. Any other banner is taken to be the
            // latest view added over the content.
            val banner = if (placementId == CONTAINER_BANNER) container.getChildAt(0) else bannerOverContent()
            when (bannerShows.merge(placementId, 1, Int::plus)) {
                1 -> {
                    print("Banner $placementId placed ${where(banner)}")
                    // Starting the second banner here leaves the bottom one in place, so the two
                    // are over the activity together.
                    if (placementId == BOTTOM_BANNER) {
                        Banner.show(SECOND_BANNER, this@SdkExampleActivity)
                    }
                    print("Banner $placementId refresh")
                    Banner.refresh(placementId)
                }
                2 -> {
                    Banner.hide(placementId)
                    // Visibility is read between hide and destroy. The parent is read after
                    // destroy.
                    print("Banner $placementId hidden: ${if (banner.visibility == View.GONE) "gone" else "visible"}")
                    Banner.destroy(placementId)
                    print("Banner $placementId destroyed: ${if (banner.parent == null) "out of the view tree" else "still placed"}")
                    // The container banner's end starts the bottom banner. The chain goes
                    // container, then bottom and second, which the Started run awaits as "Banner
                    // 6105 destroyed".
                    if (placementId == CONTAINER_BANNER) {
                        Banner.show(BOTTOM_BANNER, manual(), this@SdkExampleActivity)
                    }
                }
            }
        }

        override fun onClick(placementId: String) = print("Banner $placementId onClick")

        override fun onError(placementId: String, error: BannerError) {
            print("Banner $placementId onError: ${error.failure} - ${error.errorMessage}")
            if (networkBanners.containsKey(placementId)) Banner.destroy(placementId)
        }
    }

    private fun bannerOverContent(): View {
        // The content frame holds container first, then each view added over it. The last child is
        // the one added most recently.
        val content = findViewById<ViewGroup>(android.R.id.content)!!
        return content.getChildAt(content.childCount - 1)
    }

    private fun where(banner: View): String {
        // Layout params other than FrameLayout's count as gravity 0, which reads as "at its top".
        val gravity = (banner.layoutParams as? FrameLayout.LayoutParams)?.gravity ?: 0
        return when {
            banner.parent == container -> "in the app's container"
            // The mask keeps only the vertical part, so BOTTOM or CENTER_HORIZONTAL still counts
            // as the bottom.
            gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM -> "over the activity, at its bottom"
            else -> "over the activity, at its top"
        }
    }

    /** The networks' placements that were requested. */
    val networkPlacements = CopyOnWriteArrayList<String>()

    /**
     * Filled before each rewarded request, so onAvailable routes the id to Rewarded.show.
     */
    private val networkRewarded = CopyOnWriteArrayList<String>()

    /** The network banners' containers, by placement id. */
    private val networkBanners = ConcurrentHashMap<String, FrameLayout>()

    /**
     * For the app id [NETWORKS_APP], its placements: one per network and format, whose waterfall
     * (InMobi: its auction) names only that network, 9001 with an empty instance id of each network
     * that has interstitials but InMobi, 9002 with InMobi's and 9003 with AdColony's (banners only). Full-screen ads are requested and
     * shown once available (not requested again), each banner in its own container and destroyed
     * after its first show; a full-screen placement without fill prints its networks' failures.
     * The app answers the APS slots that the Amazon adapter asks for, with the slot as bid info.
     */
    private fun requestNetworkPlacements() {
        Interstitial.setInterstitialListener(ads)
        Rewarded.setRewardedListener(ads)
        Banner.setBannerListener(banners)
        // Set before any request. Each slot is answered at once, with the slot string itself as
        // the bid info.
        APSAdapter.slotLoader = object : APSAdapter.SlotLoader {
            override fun loadAPSBannerSlot(slot: String, width: Int, height: Int) = APSAdapter.onSlotLoaded(slot, "pp-banner", slot)

            override fun loadAPSInterstitialSlot(slot: String) = APSAdapter.onSlotLoaded(slot, "pp-full", slot)
        }
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Every network banner gets its own frame in this column over the content.
        addContentView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        for (placement in ServiceLocator.INSTANCE.placementsHandler.placements.values) {
            // Recorded before the request, so onUnavailable already finds the id and networksDone
            // can see it.
            val id = placement.id.toString().also { networkPlacements += it }
            when (placement.adType) {
                Constants.AdType.INTERSTITIAL -> {
                    // Turned off before the one request, so each placement is requested only once.
                    Interstitial.disableAutoRequesting(id)
                    Interstitial.request(id)
                }
                Constants.AdType.REWARDED -> {
                    networkRewarded += id
                    Rewarded.disableAutoRequesting(id)
                    Rewarded.request(id)
                }
                else -> {
                    // Registered before Banner.show, so onShow and onError can find the frame.
                    val frame = FrameLayout(this).also { column.addView(it); networkBanners[id] = it }
                    Banner.show(id, manual().placeInContainer(frame), this)
                }
            }
        }
    }

    /** After a network banner's first show (once it is placed): where it is, then it is destroyed. */
    private fun destroyNetworkBanner(placementId: String) {
        // getValue throws for an unknown id. onShow calls this only after containsKey.
        val container = networkBanners.getValue(placementId)
        // Posted to run after the current main-thread message, so the banner is in its frame when
        // the child count is read.
        container.post {
            print("Banner $placementId placed ${if (container.childCount == 1) "in its container" else "elsewhere"}")
            Banner.destroy(placementId)
            print("Banner $placementId destroyed: ${if (container.childCount == 0) "out of the view tree" else "still placed"}")
        }
    }

    /** The networks' failures in the placement's last request, as its waterfall got them by its end. */
    private fun printFetchFailures(placementId: String, adType: Constants.AdType) {
        // Network placement ids come from placement.id, so they parse back to numbers. A null
        // request prints nothing.
        val request = ServiceLocator.INSTANCE.placementsHandler.getAuditResultImmediately(adType, placementId.toInt())
        for (result in request?.auditResult?.results.orEmpty()) {
            val failure = result.fetchResult?.fetchFailure
            print("Ad $placementId ${result.networkModel.name}: ${failure?.let { "${it.errorType} - ${it.message}" } ?: "no failure (yet)"}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(container)
        val appId = intent.getStringExtra(APP_ID) ?: "sdk-example-app"
        print("Start for $appId: ${Sdk.configureForAppId(appId).withFairBidListener(listener).start(this)}")
        // Same app id and listener again, and the return value is logged. Started is printed right
        // after.
        print("Second start: ${Sdk.configureForAppId(appId).withFairBidListener(listener).start(this)}")
        print("Started: ${Sdk.isStarted()}")
    }

    companion object {
        const val APP_ID = "app_id"
        const val NETWORKS_APP = "sdk-example-networks"
        const val INTERSTITIAL = "6101"
        const val REWARDED = "6102"
        /**
         * No placement in the config has this id.
         */
        const val UNKNOWN = "6199"
        const val CONTAINER_BANNER = "6104"
        const val BOTTOM_BANNER = "6105"
        const val SECOND_BANNER = "6103"
        /** The empty instance ids whose fetch failures reach no listener: InMobi's (programmatic), AdColony's banner. */
        val EMPTY_UNHEARD = listOf("9002", "9003")
    }
}
