package com.fyber.fairbid.adapters;

import com.fyber.mediation.BaseAdFetcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's side of Amazon Publisher Services: the app loads APS slots with its own APS setup
 * through its {@link SlotLoader}, and hands each slot's bid back with {@link #onSlotLoaded}.
 */
public final class APSAdapter {
    public static final APSAdapter INSTANCE = new APSAdapter();

    /** Loads the APS slots that the mediation asks for. */
    public interface SlotLoader {
        void loadAPSBannerSlot(String slot, int width, int height);

        void loadAPSInterstitialSlot(String slot);
    }

    /** The app's slot loader; without one, APS slots are not asked for. */
    public static SlotLoader slotLoader;

    /** The fetches waiting for their slot's bid. */
    public static final Map<String, BaseAdFetcher> pendingSlots = new ConcurrentHashMap<>();

    private APSAdapter() {
    }

    /**
     * The slot's bid from the APS response: its price point and bid info, or null bid info when the
     * slot got no bid.
     */
    public static void onSlotLoaded(String slot, String pricePoint, String bidInfo) {
        // remove hands each bid to at most one fetch: a repeated bid for the same slot, or a slot
        // nobody waits for, is dropped.
        BaseAdFetcher fetcher = pendingSlots.remove(slot);
        if (fetcher != null) {
            // bidInfo may be null for a slot without a bid; the fetcher gets it as it is.
            fetcher.onBid(pricePoint, bidInfo);
        }
    }
}
