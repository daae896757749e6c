/*
 * Turns placement metadata events from a message handler into per-network ad wrappers and notifies
 * observers. Each message carries a network name and a metadata list, and messages for any other
 * network are ignored. A matching message becomes a fresh list of banner or fullscreen wrappers
 * that share the controller, and msg.what picks which of the three placement lists it replaces.
 * networkName and controller must be set before messages arrive.
 */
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

public final class AdUnitsObservable extends Observable {

    public static final HashMap<String, List<CachedAdStateObservable>> sharedCache = new HashMap<>();

    /**
     * Returns false in every case, so the Handler still runs its own handleMessage after this
     * callback.
     */
    public final Handler.Callback messageHandler = new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            final Pair<String, List<PlacementMetadata>> event =
                    (Pair<String, List<PlacementMetadata>>) msg.obj;
            // A null networkName matches no event, so nothing is updated until it is assigned.
            if (event.getFirst().equals(networkName)) {
                List<PlacementMetadata> metas = event.getSecond();
                List<CachedAdStateObservable> newList = new ArrayList<>(metas.size());
                final Iterator<PlacementMetadata> it = metas.iterator();
                while (it.hasNext()) {
                    final PlacementMetadata meta = it.next();
                    // Banner metadata becomes a BannerAd, and every other ad type becomes a
                    // FullscreenAdController, both built on the same controller.
                    if (meta.type == Constants.AdType.BANNER) {
                        newList.add(new BannerAd(meta, controller));
                    } else {
                        newList.add(new FullscreenAdController(meta, controller));
                    }
                }
                // Message codes for the regular, programmatic and additional placement lists
                switch (msg.what) {
                    case 33:
                        regularPlacements = newList;
                        break;
                    case 34:
                        programmaticPlacements = newList;
                        break;
                    case 35:
                        additionalPlacements = newList;
                        break;
                }
                // These calls sit outside the switch, so a code other than 33 to 35 still notifies
                // observers even though no list changed.
                setChanged();
                notifyObservers();
            }
            return false;
        }
    };

    public String networkName;
    public NetworkTestController controller;
    public TestModeObserver settings;

    /**
     * Each list starts as the immutable empty list, and the handler replaces it as a whole.
     */
    public List<CachedAdStateObservable> regularPlacements = Collections.emptyList();
    public List<CachedAdStateObservable> programmaticPlacements = Collections.emptyList();
    public List<CachedAdStateObservable> additionalPlacements = Collections.emptyList();
}
