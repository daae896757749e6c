package com.fyber.fairbid.mediation.adapter;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.admob.AdMobAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.applovin.AppLovinAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.chartboost.ChartboostAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.gam.GAMAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.mintegral.MintegralAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.pangle.PangleAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.unityads.UnityAdsAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.vungle.VungleAdapter;
import com.fyber.mediation.AdapterState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The network adapters of the SDK, by canonical name, with the reasons of those that did not
 * start. {@link #adaptersStarted} completes once every adapter's start has settled.
 */
public class AdapterPool {
    /** Makes a network's adapter. */
    public interface AdapterFactory {
        NetworkAdapter create(Context context, ActivityProvider activityProvider);
    }

    /** The adapter makers, by the canonical name of their network. */
    private static final HashMap<String, AdapterFactory> FACTORIES = new HashMap<>();

    static {
        // issue 9: AdMob, GAM, AppLovin, Unity Ads, Vungle, Mintegral, Pangle, Chartboost
        FACTORIES.put(key(Network.ADMOB.getCanonicalName()), AdMobAdapter::new);
        FACTORIES.put(key(Network.GAM.getCanonicalName()), GAMAdapter::new);
        FACTORIES.put(key(Network.APPLOVIN.getCanonicalName()), AppLovinAdapter::new);
        FACTORIES.put(key(Network.UNITYADS.getCanonicalName()), UnityAdsAdapter::new);
        FACTORIES.put(key(Network.VUNGLE.getCanonicalName()), VungleAdapter::new);
        FACTORIES.put(key(Network.MINTEGRAL.getCanonicalName()), MintegralAdapter::new);
        FACTORIES.put(key(Network.PANGLE.getCanonicalName()), PangleAdapter::new);
        FACTORIES.put(key(Network.CHARTBOOST.getCanonicalName()), ChartboostAdapter::new);
    }

    private final LinkedHashMap<String, NetworkAdapter> adapters = new LinkedHashMap<>();
    public final HashMap<String, AdapterState> startFailureReasons = new HashMap<>();
    public final SettableFuture<Boolean> adaptersStarted = SettableFuture.create();

    /**
     * Makes the adapter of the network that the config names and keeps it; null for a network
     * without an adapter.
     */
    public synchronized NetworkAdapter createAdapter(String canonicalName, Context context, ActivityProvider activityProvider) {
        AdapterFactory factory = canonicalName == null ? null : FACTORIES.get(key(canonicalName));
        if (factory == null) {
            return null;
        }
        NetworkAdapter adapter = factory.create(context, activityProvider);
        put(adapter);
        return adapter;
    }

    public synchronized void put(NetworkAdapter adapter) {
        adapters.put(key(adapter.getCanonicalName()), adapter);
    }

    /**
     * The adapter of the network, or null; with onlyIfOnBoard, null also when the network's SDK is
     * not in the app.
     */
    public synchronized NetworkAdapter getAdapter(String canonicalName, boolean onlyIfOnBoard) {
        NetworkAdapter adapter = canonicalName == null ? null : adapters.get(key(canonicalName));
        if (adapter != null && onlyIfOnBoard && !adapter.isOnBoard()) {
            return null;
        }
        return adapter;
    }

    public NetworkAdapter getAdapter(String canonicalName) {
        return getAdapter(canonicalName, false);
    }

    public synchronized List<NetworkAdapter> getAll() {
        return new ArrayList<>(adapters.values());
    }

    private static String key(String canonicalName) {
        return canonicalName.toLowerCase(Locale.ENGLISH);
    }
}
