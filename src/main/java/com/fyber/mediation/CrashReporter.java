package com.fyber.mediation;

import com.fyber.fairbid.ads.OfferWallStartOptions;
import com.fyber.fairbid.mediation.adapter.AdapterPool;

/**
 * The crash reporter: it keeps what the SDK and the offer wall were started with, which a crash
 * event carries, and reports a crash; reportCrash's callback runs once the report is done.
 */
public interface CrashReporter {
    /**
     * The install metrics' getInfo gives -1 for each start time not yet stored.
     */
    void setInstallMetrics(InstallMetrics installMetrics);

    void reportCrash(Throwable throwable, AdapterPool adapterPool);

    /**
     * Takes a callback to run once the report is done, which the two-argument form does not.
     */
    void reportCrash(Throwable throwable, AdapterPool adapterPool, boolean wrappedRunnable, Runnable callback);

    void setOfferWallHandler(OfferWallRequestParams offerWallRequestParams);

    void setFairBidHandler(RequestParamsProvider requestParamsProvider);

    void setFairBidStartOptions(FairBidStartOptions startOptions);

    void setOfferWallStartOptions(OfferWallStartOptions offerWallStartOptions);
}
