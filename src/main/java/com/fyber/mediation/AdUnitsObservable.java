package com.fyber.mediation;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.internal.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import kotlin.Pair;

/**
 * Holds per-type ad unit lists for one placement and notifies observers whenever one list is
 * replaced.
 */
public final class AdUnitsObservable extends Observable {

    public static final HashMap<String, List<CachedAdStateObservable>> sharedCache = new HashMap<>();

    public final Handler.Callback messageHandler = new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            final Pair<String, List<PlacementMetadata>> event =
                    (Pair<String, List<PlacementMetadata>>) msg.obj;
            // Events for other placements are ignored without notifying observers.
            if (event.getFirst().equals(placementName)) {
                List<PlacementMetadata> metas = event.getSecond();
                List<CachedAdStateObservable> newList = new ArrayList<>(metas.size());
                final Iterator<PlacementMetadata> it = metas.iterator();
                while (it.hasNext()) {
                    final PlacementMetadata meta = it.next();
                    // Banner metadata becomes a BannerAd. Every other type becomes a
                    // FullscreenAdController.
                    if (meta.type == Constants.AdType.BANNER) {
                        newList.add(new BannerAd(meta, adContext));
                    } else {
                        newList.add(new FullscreenAdController(meta, adContext));
                    }
                }
                // Message codes for banner, interstitial and rewarded ad unit updates
                switch (msg.what) {
                    case 33:
                        bannerAdUnits = newList;
                        break;
                    case 34:
                        interstitialAdUnits = newList;
                        break;
                    case 35:
                        rewardedAdUnits = newList;
                        break;
                }
                // setChanged is required before notifyObservers, otherwise java.util.Observable
                // skips the notification.
                setChanged();
                notifyObservers();
            }
            return false;
        }
    };

    public String placementName;
    public NetworkTestController adContext;
    public TestModeObserver settings;

    /**
     * The lists start empty rather than null, so readers need no null check before the first
     * update.
     */
    public List<CachedAdStateObservable> bannerAdUnits = Collections.emptyList();
    public List<CachedAdStateObservable> interstitialAdUnits = Collections.emptyList();
    public List<CachedAdStateObservable> rewardedAdUnits = Collections.emptyList();
}
