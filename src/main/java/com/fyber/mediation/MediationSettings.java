package com.fyber.mediation;

import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Mediation: Class that represents mediation settings.
 */
public final class MediationSettings {
    /**
     * Fallback settings: empty name and lists, -1 for timeout and retries, disabled, with a null
     * display name that falls back to the empty default name.
     */
    public static final MediationSettings DEFAULT = new MediationSettings(
            "",
            -1,
            CollectionsKt.emptyList(),
            CollectionsKt.emptyList(),
            "",
            ForegroundPriority.INSTANCE,
            FlagState.UNDEFINED,
            -1,
            false,
            ShowMode.NONE,
            ShowMode.WATERFALL,
            false,
            null
    );

    public final String name;
    public final String displayName;
    public final int timeoutSeconds;
    public final List<WaterfallItem> waterfallItems;
    public final String defaultName;
    public final FlagState auctionType;
    public final ForegroundPriority sessionType;
    public final int maxRetries;
    public final List<NetworkModel> networkModels;
    public final boolean enabled;
    public final ShowMode primaryStrategy;
    public final ShowMode fallbackStrategy;
    public final boolean verbose;

    /**
     * Parameter order differs from the field order: sessionType comes before auctionType here, and
     * networkModels comes second in the list arguments.
     */
    public MediationSettings(String name,
                      int timeoutSeconds,
                      List<? extends WaterfallItem> waterfallItems,
                      List<NetworkModel> networkModels,
                      String defaultName,
                      ForegroundPriority sessionType,
                      FlagState auctionType,
                      int maxRetries,
                      boolean enabled,
                      ShowMode primaryStrategy,
                      ShowMode fallbackStrategy,
                      boolean verbose,
                      String displayName) {
        this.name = name;
        this.timeoutSeconds = timeoutSeconds;
        // The unchecked cast only widens the element type. The list itself is stored without
        // copying.
        this.waterfallItems = (List<WaterfallItem>) waterfallItems;
        this.networkModels = networkModels;
        this.defaultName = defaultName;
        this.sessionType = sessionType;
        this.auctionType = auctionType;
        this.maxRetries = maxRetries;
        this.enabled = enabled;
        this.primaryStrategy = primaryStrategy;
        this.fallbackStrategy = fallbackStrategy;
        this.verbose = verbose;
        // A null display name falls back to defaultName, so displayName is non-null whenever
        // defaultName is.
        this.displayName = displayName != null ? displayName : defaultName;
    }
}
