package com.fyber.fairbid.internal;

import com.fyber.fairbid.internal.utils.DeviceUtils;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The SDK's one container of shared components, made on first use; the start of the SDK hands it
 * the app's context through {@link #getContextReference()}.
 */
public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();

    private final ContextReference contextReference = new ContextReference();
    private final PlacementsHandler placementsHandler = new PlacementsHandler();
    private final MediationConfig mediationConfig = new MediationConfig();
    /** The device facts, made on first use. */
    public final Lazy<DeviceUtils> deviceUtils = LazyKt.lazy(DeviceUtils::new);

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
}
