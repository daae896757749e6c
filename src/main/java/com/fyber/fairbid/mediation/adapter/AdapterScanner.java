package com.fyber.fairbid.mediation.adapter;

import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the network adapters that the app bundles: each network's adapter class, looked up by
 * name. An adapter is a {@link NetworkAdapter} with a (Context, ActivityProvider) constructor.
 */
public final class AdapterScanner {
    /** The adapter classes the SDK knows, one per network. */
    public static final String[] ADAPTER_CLASS_NAMES = {
            "com.fyber.fairbid.sdk.mediation.adapter.admob.AdMobAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.gam.GAMAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.applovin.AppLovinAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.unityads.UnityAdsAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.vungle.VungleAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.mintegral.MintegralAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.pangle.PangleAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.chartboost.ChartboostAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.ironsource.IronSourceAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.inmobi.InMobiAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.mytarget.MyTargetAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.ogury.OguryAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.hyprmx.HyprmxAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.verve.VerveAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.amazon.AmazonAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.meta.MetaAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.adcolony.AdColonyAdapter",
            "com.fyber.fairbid.sdk.mediation.adapter.marketplace.MarketplaceAdapter",
    };

    /**
     * Only static lookups; never instantiated.
     */
    private AdapterScanner() {
    }

    /** The known adapter classes that are in the app. */
    public static List<Class<? extends NetworkAdapter>> scanAdapterClasses() {
        List<Class<? extends NetworkAdapter>> classes = new ArrayList<>();
        // The order of this array is the order in which classes are tried. When two classes give
        // the same canonical name, the first one stays.
        for (String className : ADAPTER_CLASS_NAMES) {
            try {
                // Class.forName also initializes the class, running its static initializers. A
                // class that is missing, or is not a NetworkAdapter, is skipped silently.
                classes.add(Class.forName(className).asSubclass(NetworkAdapter.class));
            } catch (ClassNotFoundException | ClassCastException e) {
                // the app does not bundle this network's adapter
            }
        }
        // Empty when the app bundles none of the known adapters.
        return classes;
    }
}
