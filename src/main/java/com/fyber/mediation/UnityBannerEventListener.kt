/*
 * Places a banner view over the host activity and takes it off again. The width follows the banner
 * size: an MREC gets a fixed width, and every other size fills the parent. The options' position
 * sets the vertical gravity.
 */
package com.fyber.mediation

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.FrameLayout
import com.fyber.fairbid.ads.banner.BannerSize
import com.fyber.fairbid.ads.banner.internal.BannerView
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions

/**
 * Places a banner for a Unity host: over the player's activity at the options' position, across
 * the screen's width, or an MREC's 300 dp.
 */
class UnityBannerEventListener(
    val bannerOptions: InternalBannerOptions,
    val screenUtils: ScreenMetrics,
    val controller: BannerController
) : BannerContainer {

    /**
     * The view leaves its current parent. A view with no parent, or one whose parent is not a
     * ViewManager, stays where it is.
     */
    override fun removeBanner(bannerView: BannerView) {
        (bannerView.parent as? ViewManager)?.removeView(bannerView)
    }

    override fun placeBanner(bannerView: BannerView, activity: Activity) {
        val width = if (bannerOptions.bannerSize == BannerSize.MREC) {
            screenUtils.dpToPx(300)
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        val params = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Horizontal centring is OR-ed with the options' position, so Gravity.BOTTOM gives
        // bottom-centre. Only the narrower MREC shows the centring.
        params.gravity = Gravity.CENTER_HORIZONTAL or bannerOptions.position
        // addContentView lays the banner over the activity's existing content instead of replacing
        // it.
        activity.addContentView(bannerView, params)
    }

    /**
     * A click needs no change to the layout, so nothing happens here.
     */
    override fun onBannerClicked(bannerView: BannerView) {
    }
}
