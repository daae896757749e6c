package com.fyber.fairbid.internal;

import com.fyber.fairbid.common.concurrency.ExecutorPool;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The SDK's one container of shared components, made on first use; the start of the SDK hands it
 * the app's context through {@link #getContextReference()}.
 */
public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();

    private final ContextReference contextReference = new ContextReference();
    private final PlacementsHandler placementsHandler = new PlacementsHandler();
    private final MediationConfig mediationConfig = new MediationConfig();
    private final AdapterPool adapterPool = new AdapterPool();

    private ServiceLocator() {
    }

    /** The app's context and foreground activity. */
    public ContextReference getContextReference() {
        return contextReference;
    }

    /** The placements of the loaded config. */
    public PlacementsHandler getPlacementsHandler() {
        return placementsHandler;
    }

    /** The mediation config, loaded or not yet. */
    public MediationConfig getMediationConfig() {
        return mediationConfig;
    }

    /** The network adapters. */
    public AdapterPool getAdapterPool() {
        return adapterPool;
    }

    /** The SDK's background executor. */
    public ScheduledThreadPoolExecutor getExecutorService() {
        return ExecutorPool.getInstance();
    }
}
