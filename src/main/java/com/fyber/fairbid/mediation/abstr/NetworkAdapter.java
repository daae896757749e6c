package com.fyber.fairbid.mediation.abstr;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.mediation.FetchRequest;
import com.fyber.mediation.PlacementShow;

import java.util.EnumSet;
import java.util.List;

import kotlin.Pair;

/**
 * The base of a network's adapter: it starts the network's SDK, fetches and shows its ads.
 * {@link #getAdapterStarted()} completes with whether the start worked.
 */
public abstract class NetworkAdapter {
    public final Context context;
    public final ActivityProvider activityProvider;
    protected final SettableFuture<Boolean> adapterStarted = SettableFuture.create();

    public NetworkAdapter(Context context, ActivityProvider activityProvider) {
        this.context = context;
        this.activityProvider = activityProvider;
    }

    /** The network's name as the config and {@link com.fyber.fairbid.mediation.Network} give it. */
    public abstract String getCanonicalName();

    public abstract String getMarketingName();

    /** The version of the network's SDK, or null when it is not in the app. */
    public abstract String getMarketingVersion();

    public abstract int getIconResource();

    public abstract EnumSet<Constants.AdType> getAllAdTypeCapabilities();

    /** The names of the network's activities that show its ads. */
    public abstract List<String> getActivities();

    /** Whether the network's SDK is in the app. */
    public abstract boolean isOnBoard();

    /** Starts fetching an ad; the request's future completes with the outcome. */
    public abstract FetchRequest fetch(FetchOptions fetchOptions);

    public abstract AdDisplay show(Constants.AdType adType, String instanceId, PlacementShow placementShow);

    /** Whether a fetched ad of the instance is ready to show. */
    public abstract boolean isReady(Constants.AdType adType, String instanceId);

    public SettableFuture<Boolean> getAdapterStarted() {
        return adapterStarted;
    }

    /** Whether the adapter can fetch what the options ask for. */
    public boolean isFetchSupported(FetchOptions fetchOptions) {
        return getAllAdTypeCapabilities().contains(fetchOptions.getAdType());
    }

    /** Whether the network's SDK has started. */
    public boolean isInitialized() {
        return Boolean.TRUE.equals(FutureUtils.getValueOrDefault(adapterStarted, Boolean.FALSE));
    }

    /** Whether the network has a test mode that the Test Suite can switch; an adapter with one says so. */
    public boolean hasTestMode() {
        return false;
    }

    /** The network's name and whether its test mode is on, as the Test Suite shows them. */
    public Pair<String, Boolean> getTestModeInfo() {
        return new Pair<>(getMarketingName(), context.getSharedPreferences("fairbid_test_mode", Context.MODE_PRIVATE)
                .getBoolean(getCanonicalName(), false));
    }

    /** Turns the network's test mode on or off, also for the next starts. */
    public void setTestModePersistently(boolean enabled) {
        context.getSharedPreferences("fairbid_test_mode", Context.MODE_PRIVATE).edit()
                .putBoolean(getCanonicalName(), enabled).apply();
    }
}
