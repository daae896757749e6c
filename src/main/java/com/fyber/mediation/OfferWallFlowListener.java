package com.fyber.mediation;

import com.fyber.fairbid.ads.OfferWallStartOptions;
import com.fyber.fairbid.mediation.adapter.AdapterPool;

/**
 * Callbacks for the offer wall flow; onErrorWithRetry carries a runnable the receiver may invoke
 * to try again.
 */
public interface OfferWallFlowListener {
    void onAd(OfferWallAd offerWallAd);

    void onError(Throwable throwable, AdapterPool adapterPool);

    void onErrorWithRetry(Throwable throwable, AdapterPool adapterPool, boolean retry, Runnable runnable);

    void onPlacement(OfferWallRequestParams offerWallRequestParams);

    void onRequest(RequestParamsProvider requestParamsProvider);

    void onResult(PrivacySettings privacySettings);

    void onStart(OfferWallStartOptions offerWallStartOptions);
}
