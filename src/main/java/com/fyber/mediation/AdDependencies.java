/*
 * Holds, as final fields, the shared collaborators a mediated ad flow draws on: configuration,
 * adapter pool, scheduled executor, analytics, clock, id and tracking helpers, privacy state,
 * screen metrics, fetch-result factory and expiration manager. The constructor rejects a null for
 * each of its eleven arguments through Intrinsics.checkNotNullParameter, which throws before any
 * field is assigned, so a built instance never holds a null collaborator. Only concurrentMap is
 * created here rather than passed in.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.internal.TrackingIdsUtils;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.jvm.internal.Intrinsics;

public final class AdDependencies {

    /**
     * One instance reached through the class itself, shared by every caller and independent of any
     * AdDependencies object.
     */
    public static final NullNetworkLoader NULL_NETWORK_LOADER = new NullNetworkLoader();

    public final MediationConfig mediationConfig;
    public final AdapterPool adapterPool;
    /**
     * Declared with the broader ScheduledExecutorService type, while the constructor accepts only
     * a ScheduledThreadPoolExecutor.
     */
    public final ScheduledExecutorService executorService;
    public final AnalyticsReporter analyticsReporter;
    public final Utils.ClockHelper clockHelper;
    public final IdUtils idUtils;
    public final TrackingIdsUtils trackingIDsUtils;
    public final PrivacyStore privacyStore;
    public final ScreenMetrics screenUtils;
    public final FetchResult.Factory fetchResultFactory;
    public final ExpirationManager expirationManager;
    /**
     * Raw-typed, so nothing checks key or value types; each AdDependencies gets its own empty map,
     * built for concurrent access.
     */
    public final ConcurrentHashMap concurrentMap;

    public AdDependencies(MediationConfig mediationConfig, AdapterPool adapterPool, ScheduledThreadPoolExecutor executorService, AnalyticsReporter analyticsReporter, Utils.ClockHelper clockHelper, IdUtils idUtils, TrackingIdsUtils trackingIDsUtils, PrivacyStore privacyStore, ScreenMetrics screenUtils, FetchResult.Factory fetchResultFactory, ExpirationManager expirationManager) {
        Intrinsics.checkNotNullParameter(mediationConfig, "mediationConfig");
        Intrinsics.checkNotNullParameter(adapterPool, "adapterPool");
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        Intrinsics.checkNotNullParameter(analyticsReporter, "analyticsReporter");
        Intrinsics.checkNotNullParameter(clockHelper, "clockHelper");
        Intrinsics.checkNotNullParameter(idUtils, "idUtils");
        Intrinsics.checkNotNullParameter(trackingIDsUtils, "trackingIDsUtils");
        Intrinsics.checkNotNullParameter(privacyStore, "privacyStore");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(fetchResultFactory, "fetchResultFactory");
        Intrinsics.checkNotNullParameter(expirationManager, "expirationManager");
        this.mediationConfig = mediationConfig;
        this.adapterPool = adapterPool;
        this.executorService = executorService;
        this.analyticsReporter = analyticsReporter;
        this.clockHelper = clockHelper;
        this.idUtils = idUtils;
        this.trackingIDsUtils = trackingIDsUtils;
        this.privacyStore = privacyStore;
        this.screenUtils = screenUtils;
        this.fetchResultFactory = fetchResultFactory;
        this.expirationManager = expirationManager;
        this.concurrentMap = new ConcurrentHashMap();
    }
}
