/*
 * Abstract CachedAd whose subclasses start loading an ad and report the outcome by completing the
 * fetchResult future they are handed.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.Map;

import org.json.JSONObject;

public abstract class CachedAdFetcher implements CachedAd {
	public abstract void fetchAd(
			SettableFuture<DisplayableFetchResult> fetchResult,
			JSONObject metadata,
			Map<String, String> unlockableSettled);
}
