/*
 * Callbacks for a banner view's events, each naming the view it came from.
 */
package com.cleversolutions.ads

import com.cleversolutions.ads.android.CASBannerView

interface BannerAdListener {
    fun onAdLoaded(view: CASBannerView)
    fun onAdFailed(view: CASBannerView, error: AdError)
    fun onAdClicked(view: CASBannerView)
    fun onAdPresented(view: CASBannerView, info: AdInfo)
}
