package com.fyber.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Forwards each AdMob full-screen callback, one to one, to the matching lifecycle method on the
 * cached ad: the shown content is the impression, AdMob's impression the billable one.
 */
public final class AdMobFullScreenCallback extends FullScreenContentCallback {

	public final BaseGoogleCachedAd<InterstitialAd> cachedAd;

	public AdMobFullScreenCallback(BaseGoogleCachedAd<InterstitialAd> cachedAd) {
		this.cachedAd = cachedAd;
	}

	@Override
	public final void onAdClicked() {
		cachedAd.onClick();
	}

	@Override
	public final void onAdDismissedFullScreenContent() {
		cachedAd.onClose();
	}

	@Override
	public final void onAdFailedToShowFullScreenContent(AdError adError) {
		cachedAd.onShowError(adError);
	}

	@Override
	public final void onAdImpression() {
		cachedAd.onBillableImpression();
	}

	@Override
	public final void onAdShowedFullScreenContent() {
		cachedAd.onImpression();
	}
}
