/*
 * Places a banner as a popup over an activity's content and keeps it placed when the window width
 * changes. placeBanner adds the banner to the content with a top margin under a display cutout and
 * listens to the window's decor view for layout changes. A width change makes onLayoutChange
 * detach the banner and call placeBanner again, so gravity and insets are worked out afresh.
 * removeBanner detaches the banner and stops the listening.
 */
package com.fyber.mediation

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.FrameLayout
import com.fyber.fairbid.ads.banner.internal.BannerView
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions
import com.fyber.fairbid.internal.InsetCompat
import com.fyber.fairbid.internal.Logger
import java.lang.ref.WeakReference

/**
 * Holds a strong reference to the last placed banner but only a weak one to its activity, so the
 * activity can be collected while the banner is still held.
 */
class DirectPopupContainer(val bannerOptions: InternalBannerOptions) : BannerContainer,
    View.OnLayoutChangeListener {
    var bannerView: BannerView? = null
    var activityRef: WeakReference<Activity>? = null

    override fun removeBanner(bannerView: BannerView) {
        // detach the banner and stop listening for layout changes
        val parent = bannerView.parent
        if (parent != null) {
            (parent as ViewManager).removeView(bannerView)
            // The listener is only removed when the banner still had a parent; a banner that was
            // already detached leaves any listener registered.
            activityRef?.get()?.window?.decorView?.removeOnLayoutChangeListener(this)
        }
    }

    override fun placeBanner(bannerView: BannerView, activity: Activity) {
        this.bannerView = bannerView
        activityRef = WeakReference(activity)

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Horizontal centring is always forced; for example a BOTTOM position gives
        // CENTER_HORIZONTAL or BOTTOM, so the banner sits bottom-centre.
        params.gravity = (Gravity.CENTER_HORIZONTAL
                or bannerOptions.position)

        val shouldAddInsets = InsetCompat.isLayoutInDisplayCutoutShortEdges(activity.window)

        // Each placeBanner call registers the listener again, so onLayoutChange removes it before
        // re-placing to keep a single registration.
        activity.window.decorView.addOnLayoutChangeListener(this)
        if (shouldAddInsets && bannerOptions.position == Gravity.TOP) {
            val rootView = activity.window.decorView.rootView
            params.setMargins(
                0, InsetCompat.getTopInset(rootView), 0, 0
            )
        }

        activity.addContentView(bannerView, params)
    }

    override fun onBannerClicked(bannerView: BannerView) {
        // do nothing.
    }

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Only a width change re-places the banner, for example a rotation from 1080 to 2340
        // pixels wide; a change in height alone is ignored.
        if (oldRight - oldLeft == right - left) return

        val bannerView = this.bannerView ?: return

        activityRef?.get()?.window?.decorView?.removeOnLayoutChangeListener(this)
        val parent = bannerView.parent as ViewGroup
        parent.removeView(bannerView)

        val activity = activityRef?.get()
        if (activity != null) {
            placeBanner(bannerView, activity)
        } else {
            Logger.error("DirectPopupContainer - The activity reference is null, unable to update the banner")
        }
    }
}
