/*
 * Replaces FairBid's registered network adapters with inert stubs. injectAdapters scans the
 * adapter classes and builds each through its (Context, ActivityProvider) constructor only to
 * learn its Network. It maps that Network to a name through networkNames and, unless the name is
 * in skippedNetworks, overwrites the registry entry for that class with a FairBidNetworkAdapter.
 * Both static collections are mutable and returned by reference, so any name must be added to
 * skippedNetworks before injectAdapters runs to have an effect.
 */
package com.velvovik.adapters.fairbid;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterScanner;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class FairBidAdapterInjector {

    private static final HashMap<Network, String> networkNames = new HashMap<>();

    static {
        networkNames.put(Network.META, "Facebook");
        networkNames.put(Network.FYBERMARKETPLACE, "DTExchange");
        networkNames.put(Network.ADCOLONY, "AdColony");
        networkNames.put(Network.PANGLE, "Pangle");
        networkNames.put(Network.MINTEGRAL, "Mintegral");
        networkNames.put(Network.VUNGLE, "Vungle");
        networkNames.put(Network.INMOBI, "InMobi");
        networkNames.put(Network.MYTARGET, "myTarget");
        networkNames.put(Network.ADMOB, "AdMob");
        // ADMOB and GAM both map to "AdMob", so skipping "AdMob" keeps the real adapters for both
        // networks.
        networkNames.put(Network.GAM, "AdMob");
        networkNames.put(Network.UNITYADS, "Unity");
    }

    public static HashMap<Network, String> getNetworkNames() {
        return networkNames;
    }


    /**
     * Entries are compared against the values of networkNames. A network listed here keeps its
     * real FairBid adapter.
     */
    private static final HashSet<String> skippedNetworks = new HashSet<>();

    public static HashSet<String> getSkippedNetworks() {
        return skippedNetworks;
    }

    /**
     * Writes to the test suite's private preferences file with apply, which saves in the
     * background, marking it as displayed with a fixed version string.
     */
    public static void saveTestSuiteState(@NonNull Activity activity) {
        activity.getSharedPreferences("testsuite_preferences", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("was_displayed", true)
                .putString("last_fairbid_version", "3.43.0")
                .apply();
    }

    /*
        Replaces every scanned FairBid network adapter whose network is not
        in the skipped set with an inert stub adapter.
    */
    public static void injectAdapters(@NonNull Context context) {
        // This is a raw map keyed by adapter class. Putting a class that is already there replaces
        // its registered adapter.
        Map registeredAdapters = NetworkAdapter.registeredAdapters;

        List adapters = AdapterScanner.scanAdapterClasses();
        EmptyActivityProvider activityProvider = new EmptyActivityProvider();

        for (Class clazz : (List<Class>) adapters) {
            try {
                Constructor<?> con = clazz.getConstructor(Context.class, ActivityProvider.class);
                NetworkAdapter fairBidAdapter = (NetworkAdapter) con.newInstance(context, activityProvider);

                Network dtNetName = fairBidAdapter.getNetwork();
                String sdkName = networkNames.get(dtNetName);
                // A network missing from networkNames gives a null name, which does not match any
                // real skipped name, so that network is still replaced.
                if (CollectionsKt.contains(skippedNetworks, sdkName)) {
                    continue;
                }

                // The stub gets the same do-nothing activity provider as the probe instance built
                // above.
                registeredAdapters.put(clazz, new FairBidNetworkAdapter(dtNetName, context, activityProvider));
            } catch (Throwable t) {
                // Any failure, such as a missing constructor or an exception while constructing,
                // is logged and that class keeps its existing registration while the loop
                // continues.
                Log.e("CAS.AI", "DT Inject failed: " + clazz, t);
            }
        }
    }

}
