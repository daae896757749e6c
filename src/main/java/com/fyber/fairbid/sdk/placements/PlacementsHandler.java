package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.mediation.PlacementRequestResult;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The placements of the loaded config, by id, and the latest request result of each placement
 * until it is shown.
 */
public class PlacementsHandler {
    private volatile Map<Integer, Placement> placements = Collections.emptyMap();
    private final Map<Constants.AdType, Map<Integer, SettableFuture<PlacementRequestResult>>> auditResults =
            new EnumMap<>(Constants.AdType.class);

    /** Replaces the placements with those of a newly loaded config. */
    public void setPlacements(Map<Integer, Placement> placements) {
        this.placements = Collections.unmodifiableMap(new LinkedHashMap<>(placements));
    }

    public Map<Integer, Placement> getPlacements() {
        return placements;
    }

    /** The placement with the id, or Placement.DUMMY_PLACEMENT when the config has none. */
    public Placement getPlacementForId(int placementId) {
        Placement placement = placements.get(placementId);
        return placement != null ? placement : Placement.DUMMY_PLACEMENT;
    }

    private synchronized Map<Integer, SettableFuture<PlacementRequestResult>> auditResultsFor(Constants.AdType adType) {
        Map<Integer, SettableFuture<PlacementRequestResult>> results = auditResults.get(adType);
        if (results == null) {
            results = new ConcurrentHashMap<>();
            auditResults.put(adType, results);
        }
        return results;
    }

    /** Keeps the future of the placement's latest request. */
    public void setAuditResultFuture(int placementId, Constants.AdType adType, SettableFuture<PlacementRequestResult> future) {
        auditResultsFor(adType).put(placementId, future);
    }

    /** The future of the placement's latest request, or null. */
    public SettableFuture<PlacementRequestResult> getAuditResultFuture(int placementId, Constants.AdType adType) {
        return auditResultsFor(adType).get(placementId);
    }

    /** The result of the placement's latest request if it is done, else null. */
    public PlacementRequestResult getAuditResultImmediately(Constants.AdType adType, int placementId) {
        SettableFuture<PlacementRequestResult> future = getAuditResultFuture(placementId, adType);
        return future == null || !future.isDone() ? null : FutureUtils.getValueOrDefault(future, null);
    }

    /** Forgets the placement's result, as it is being shown. */
    public void removeCachedPlacement(int placementId, Constants.AdType adType) {
        auditResultsFor(adType).remove(placementId);
    }

    /**
     * Forgets the fills of the ad type whose network no longer has the ad ready (as after another
     * placement showed it), and returns their placement ids.
     */
    public Set<Integer> removeInvalidatedFills(Constants.AdType adType) {
        Set<Integer> invalidated = new HashSet<>();
        Iterator<Map.Entry<Integer, SettableFuture<PlacementRequestResult>>> entries =
                auditResultsFor(adType).entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, SettableFuture<PlacementRequestResult>> entry = entries.next();
            PlacementRequestResult result = entry.getValue().isDone()
                    ? FutureUtils.getValueOrDefault(entry.getValue(), null) : null;
            if (result == null || !result.isFilled()) {
                continue;
            }
            NetworkResult winner = result.getNetworkResult();
            NetworkAdapter adapter = winner.getNetworkAdapter();
            if (adapter == null || !adapter.isReady(adType, winner.getNetworkModel().getInstanceId())) {
                entries.remove();
                invalidated.add(entry.getKey());
            }
        }
        return invalidated;
    }
}
