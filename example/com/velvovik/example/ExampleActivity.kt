/*
 * Builds every manager through Ads.buildManager wrapped in ContextService, and funnels every
 * callback into print, which writes to stdout and appends to log for a runner to read. The order
 * in onCreate drives the flow: an interstitial show is attempted before anything is loaded; an
 * AdEvent listener then shows each interstitial or rewarded ad as soon as it loads; closing the
 * interstitial requests the rewarded ad. The two banner views are added to the vertical layout
 * before their load calls, one on the main manager and one on a second manager sized as a medium
 * rectangle.
 */
package com.velvovik.example

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdEvent
import com.cleversolutions.ads.AdInfo
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.Ads
import com.cleversolutions.ads.BannerAdListener
import com.cleversolutions.ads.ConsentFlow
import com.cleversolutions.ads.InitListener
import com.cleversolutions.ads.Manager
import com.cleversolutions.ads.android.CASBannerView
import com.velvovik.mediation.ContextService
import com.velvovik.sdk.nativead.NativeAdView

/**
 * What an app does: builds its managers (the first with a consent flow, under the IDs that the
 * intent's [MANAGER_ID] and [NATIVE_MANAGER_ID] name), loads and shows an
 * interstitial and a rewarded ad, places a banner view and a native ad's banner view, and logs
 * each callback it receives.
 */
class ExampleActivity : Activity() {

    /**
     * Lines arrive in callback order; a runner polls it for prefixes such as "Rewarded closed" or
     * "Banner loaded (2x)".
     */
    val log = ArrayList<String>()
    /**
     * Assigned first thing in onCreate; the callbacks below read it, so none of them may run
     * before that assignment.
     */
    lateinit var manager: Manager

    private fun print(line: String) {
        println("[example] $line")
        log.add(line)
    }

    /**
     * Shared by the three builds that pass it, so each of those managers prints one InitResult
     * line with its own ID.
     */
    private val listener = InitListener { result ->
        print("InitResult(id=${result.manager.managerID}, error=${result.error}, country=${result.countryCode})")
    }

    /**
     * A fresh callback per show, tagged with its type so the log tells interstitial and rewarded
     * lines apart.
     */
    private fun callback(type: AdType) = object : AdCallback {
        override fun onShown(ad: AdInfo) = print("$type shown by ${ad.network} at cpm ${ad.cpm}")
        override fun onShowFailed(message: String) = print("$type show failed: $message")
        override fun onClicked() = print("$type clicked")
        override fun onComplete() = print("$type completed")
        override fun onClosed() {
            print("$type closed")
            // Chains the ads: the rewarded load starts only after the interstitial closes, and its
            // onLoaded event below then shows it.
            if (type == AdType.Interstitial) manager.loadRewarded()
        }
    }

    private fun bannerListener(name: String) = object : BannerAdListener {
        // Counted per listener, so each banner view keeps its own tally; the main banner's second
        // load prints "(2x)".
        private var loads = 0

        override fun onAdLoaded(view: CASBannerView) {
            loads++
            val native = (view.getChildAt(0) as? NativeAdView)?.titleView?.text
            print(if (native != null) "$name loaded a native ad: $native" else "$name loaded (${loads}x)")
        }

        override fun onAdFailed(view: CASBannerView, error: AdError) = print("$name failed: $error")
        override fun onAdClicked(view: CASBannerView) = print("$name clicked")
        override fun onAdPresented(view: CASBannerView, info: AdInfo) =
            print("$name presented by ${info.network} at cpm ${info.cpm}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        setContentView(layout)
        val id = intent.getStringExtra(MANAGER_ID) ?: "com.example.app"
        manager = Ads.buildManager().withCasId(id).withListener(listener)
            .withConsentFlow(ConsentFlow().apply { listener = ConsentFlow.Listener { print("consent: $it") } })
            .build(ContextService(this))
        // The demo-mode manager and the one with an empty ID are discarded; they only show what
        // their InitListener results report.
        Ads.buildManager().withDemoMode(true).withListener(listener).build(ContextService(this))
        Ads.buildManager().withCasId("").withListener(listener).build(ContextService(this))
        // Built again with the same ID and no listener; only the identity check with the first
        // manager is printed.
        val again = Ads.buildManager().withCasId(id).build(ContextService(this))
        print("second build with the same ID returns the same manager: ${again === manager}")

        // Called before any load and before the event listener exists, so its outcome shows up
        // only through this callback.
        manager.showInterstitial(this, callback(AdType.Interstitial))
        manager.eventListeners.add(object : AdEvent {
            override fun onLoaded(type: AdType) {
                print("$type loaded")
                when (type) {
                    // Shows on every load event of these two types; other ad types are ignored.
                    AdType.Interstitial -> manager.showInterstitial(this@ExampleActivity, callback(type))
                    AdType.Rewarded -> manager.showRewarded(this@ExampleActivity, callback(type))
                    else -> {}
                }
            }

            override fun onFailed(type: AdType, error: String) = print("$type failed to load: $error")
        })
        // Requested only after the event listener is added, so its onLoaded is heard.
        manager.loadInterstitial()

        val banner = CASBannerView(this, manager)
        banner.refreshInterval = 10
        banner.adListener = bannerListener("Banner")
        layout.addView(banner, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        banner.load()

        val game = Ads.buildManager().withCasId(intent.getStringExtra(NATIVE_MANAGER_ID) ?: "com.example.game")
            .build(ContextService(this))
        val native = CASBannerView(this, game)
        native.size = AdSize.MEDIUM_RECTANGLE
        native.adListener = bannerListener("Native banner")
        layout.addView(native)
        native.load()
    }

    companion object {
        /** The intent's extra naming the manager ID to build; "com.example.app" without it. */
        const val MANAGER_ID = "managerId"

        /** The intent's extra naming the native ad's manager ID; "com.example.game" without it. */
        const val NATIVE_MANAGER_ID = "nativeManagerId"
    }
}
