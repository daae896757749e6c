package com.fyber.fairbid.mediation.adapter;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.adcolony.AdColonyAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.amazon.AmazonAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.hyprmx.HyprmxAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.inmobi.InMobiAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.ironsource.IronSourceAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.meta.MetaAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.mytarget.MyTargetAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.ogury.OguryAdapter;
import com.fyber.fairbid.sdk.mediation.adapter.verve.VerveAdapter;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.BaseNetworkAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The network adapters of the SDK, by canonical name, with the reasons of those that did not
 * start. {@link #adaptersStarted} completes once every adapter's start has settled.
 */
public class AdapterPool {
    private final LinkedHashMap<String, NetworkAdapter> adapters = new LinkedHashMap<>();
    public final HashMap<String, AdapterState> startFailureReasons = new HashMap<>();
    public final SettableFuture<Boolean> adaptersStarted = SettableFuture.create();

    /** Makes a network's adapter for the app. */
    public interface AdapterFactory {
        BaseNetworkAdapter create(Context context, ActivityProvider activityProvider);
    }

    /** The networks' adapters by canonical name. */
    public static final Map<String, AdapterFactory> ADAPTER_FACTORIES = new HashMap<>();

    static {
        // issue 10: IronSource, InMobi, myTarget, Ogury, HyprMX, Verve, Amazon, Meta, AdColony
        ADAPTER_FACTORIES.put(Network.IRONSOURCE.getCanonicalName(), IronSourceAdapter::new);
        ADAPTER_FACTORIES.put(Network.INMOBI.getCanonicalName(), InMobiAdapter::new);
        ADAPTER_FACTORIES.put(Network.MYTARGET.getCanonicalName(), MyTargetAdapter::new);
        ADAPTER_FACTORIES.put(Network.OGURY.getCanonicalName(), OguryAdapter::new);
        ADAPTER_FACTORIES.put(Network.HYPRMX.getCanonicalName(), HyprmxAdapter::new);
        ADAPTER_FACTORIES.put(Network.VERVE.getCanonicalName(), VerveAdapter::new);
        ADAPTER_FACTORIES.put(Network.AMAZON.getCanonicalName(), AmazonAdapter::new);
        ADAPTER_FACTORIES.put(Network.META.getCanonicalName(), MetaAdapter::new);
        ADAPTER_FACTORIES.put(Network.ADCOLONY.getCanonicalName(), AdColonyAdapter::new);
        // end of issue 10
    }

    /**
     * Creates the network's adapter, starts it with the network's settings from the config and
     * keeps it; null for a network that has no adapter.
     */
    public NetworkAdapter createAdapter(String canonicalName, Context context, ActivityProvider activityProvider,
                                        Map<String, String> settings) {
        AdapterFactory factory = ADAPTER_FACTORIES.get(key(canonicalName));
        if (factory == null) {
            return null;
        }
        BaseNetworkAdapter adapter = factory.create(context, activityProvider);
        put(adapter);
        adapter.start(settings);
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
