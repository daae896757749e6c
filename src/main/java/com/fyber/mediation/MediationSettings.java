package com.fyber.mediation;

import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Mediation: Class that represents mediation settings: an ad unit of a placement, with its
 * caps, network models, settings (configuration), auto-request flag (autoRequest) and auction URL.
 */
public final class MediationSettings {
    /**
     * Fallback settings: id -1, empty name and lists, -1 for timeout and retries, disabled, with a
     * null marketplace URL that falls back to the empty default name.
     */
    public static final MediationSettings DEFAULT = new MediationSettings(
            -1,
            "",
            -1,
            CollectionsKt.emptyList(),
            CollectionsKt.emptyList(),
            "",
            AdUnitConfiguration.INSTANCE,
            FlagState.UNDEFINED,
            -1,
            false,
            ShowMode.NONE,
            ShowMode.WATERFALL,
            false,
            null,
            false
    );

    public final int id;
    public final String name;
    public final String marketplaceUrl;
    public final int timeoutSeconds;
    public final List<AdUnitCap> caps;
    public final String defaultName;
    public final FlagState autoRequest;
    public final AdUnitConfiguration configuration;
    public final int maxRetries;
    public final List<NetworkModel> networkModels;
    public final boolean enabled;
    public final ShowMode primaryStrategy;
    public final ShowMode fallbackStrategy;
    public final boolean verbose;
    /** Whether the first interstitial request waits for the gate of InterstitialRequestGate. */
    public final boolean gateFirstRequest;

    /**
     * Parameter order differs from the field order: configuration comes before autoRequest here, and
     * networkModels comes second in the list arguments.
     */
    public MediationSettings(int id,
                      String name,
                      int timeoutSeconds,
                      List<? extends AdUnitCap> caps,
                      List<NetworkModel> networkModels,
                      String defaultName,
                      AdUnitConfiguration configuration,
                      FlagState autoRequest,
                      int maxRetries,
                      boolean enabled,
                      ShowMode primaryStrategy,
                      ShowMode fallbackStrategy,
                      boolean verbose,
                      String marketplaceUrl,
                      boolean gateFirstRequest) {
        this.id = id;
        this.name = name;
        this.timeoutSeconds = timeoutSeconds;
        // The unchecked cast only widens the element type. The list itself is stored without
        // copying.
        this.caps = (List<AdUnitCap>) caps;
        this.networkModels = networkModels;
        this.defaultName = defaultName;
        this.configuration = configuration;
        this.autoRequest = autoRequest;
        this.maxRetries = maxRetries;
        this.enabled = enabled;
        this.primaryStrategy = primaryStrategy;
        this.fallbackStrategy = fallbackStrategy;
        this.verbose = verbose;
        // A null display name falls back to defaultName, so displayName is non-null whenever
        // defaultName is.
        this.marketplaceUrl = marketplaceUrl != null ? marketplaceUrl : defaultName;
        this.gateFirstRequest = gateFirstRequest;
    }
}
