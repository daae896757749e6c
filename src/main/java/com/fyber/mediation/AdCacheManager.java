/*
 * Contract for a cache of mediated ads addressed by an integer id together with an ad type.
 * Requests enter through fetch, which also takes a two-argument callback, or through load, and
 * both return a SettableFuture. Callers can then query counts, cached status and impression data,
 * request a cached ad, prune by id set, cancel a request or report a loss.
 */
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.LossNotificationReason;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.request.MediationRequest;

import java.util.Set;

import kotlin.jvm.functions.Function2;

public interface AdCacheManager {
    SettableFuture fetch(MediationRequest mediationRequest, Function2 callback);

    int getCachedCount(Constants.AdType adType);

    ImpressionData getImpressionData(int id, Constants.AdType adType);

    boolean isCached(int id, Constants.AdType adType);

    SettableFuture load(MediationRequest mediationRequest);

    void setEnabled(boolean enabled);

    SettableFuture requestAd(int id, Constants.AdType adType);

    void clearAll();

    void clearCache(Set<Integer> set, Constants.AdType adType);

    void retainCache(Set<Integer> set, Constants.AdType adType);

    void onActivityResumed(Activity activity);

    void cancel(MediationRequest mediationRequest);

    void reportLoss(Constants.AdType adType, int id, LossNotificationReason lossNotificationReason);
}
