/*
 * Turns Unity Ads load callbacks into the fetch result of one cached ad. The expected placement id
 * is captured at construction, and callbacks for any other placement are only logged and leave
 * both the future and the loaded flag unchanged. A matching load completes the future with the
 * cached ad and sets loaded to true. A matching failure completes it with a mapped FetchFailure
 * and sets loaded to false.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import kotlin.jvm.internal.Intrinsics;

public final class UnityAdsLoadListener implements IUnityAdsLoadListener {

	public final SettableFuture<DisplayableFetchResult> fetchResult;

	public final UnityAdsCachedAd cachedAd;

	public final String placementId;

	public UnityAdsLoadListener(SettableFuture<DisplayableFetchResult> fetchResult, UnityAdsCachedAd cachedAd) {
		this.fetchResult = fetchResult;
		this.cachedAd = cachedAd;
		// The id is read once here, so later changes to the cached ad's instance id do not affect
		// which callbacks are accepted.
		this.placementId = cachedAd.getInstanceId();
	}

	@Override
	public final void onUnityAdsAdLoaded(String placementId) {
		// Intrinsics.areEqual also compares nulls, so a null id matches only another null.
		if (!Intrinsics.areEqual(this.placementId, placementId)) {
			Logger.warn("onUnityAdsAdLoaded called for placementId: " + placementId + " but expected placement was " + this.placementId + ". Disregarding this callback");
		} else {
			fetchResult.set(new DisplayableFetchResult(cachedAd));
			Logger.debug(cachedAd.getLogTag() + " - onLoad() called for instance id: " + cachedAd.instanceId);
			cachedAd.loaded.set(true);
		}
	}

	@Override
	public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
		if (!Intrinsics.areEqual(this.placementId, placementId)) {
			Logger.warn("onUnityAdsFailedToLoad called for placementId: " + placementId + " but expected placement was " + this.placementId + ". Disregarding this callback");
		} else {
			FetchFailure failure;
			// NO_FILL and TIMEOUT map to the matching shared failures; INITIALIZE_FAILED,
			// INTERNAL_ERROR and INVALID_ARGUMENT become an INTERNAL failure that carries Unity's
			// message; any other error becomes UNKNOWN.
			switch (error) {
				case NO_FILL:
					failure = FetchFailure.NO_FILL;
					break;
				case INITIALIZE_FAILED:
				case INTERNAL_ERROR:
				case INVALID_ARGUMENT:
					failure = new FetchFailure(RequestFailure.INTERNAL, message);
					break;
				case TIMEOUT:
					failure = FetchFailure.TIMEOUT;
					break;
				default:
					failure = FetchFailure.UNKNOWN;
					break;
			}
			// The future is completed before the log line and the flag update that follow.
			fetchResult.set(new DisplayableFetchResult(failure));
			Logger.debug(cachedAd.getLogTag() + " - onFetchError() triggered for instance id: " + cachedAd.instanceId + " with message \"" + message + "\"");
			cachedAd.loaded.set(false);
		}
	}
}
