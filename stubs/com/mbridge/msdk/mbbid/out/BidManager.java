// Stand-in for the Mintegral SDK: only what the Mintegral adapter calls. Bids and loads are
// answered on the main looper: an empty unit id or token fails, any other fills.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class BidManager {
    private final String unitId;
    private final String floorPrice;
    private BidListennning listener;

    public BidManager(BannerBidRequestParams params) {
        this(null, params.unitId, params.floorPrice);
    }

    public BidManager(String placementId, String unitId, String floorPrice) {
        this.unitId = unitId;
        this.floorPrice = floorPrice;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    /** Bids one dollar above the floor for a unit id, and fails an empty one. */
    public void bid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                listener.onFailed("EXCEPTION_UNIT_NOT_FOUND");
                return;
            }
            // The price is the floor plus one, unlike the real SDK's auction: "0.5" bids "1.5".
            double floor = floorPrice == null ? 0.0 : Double.parseDouble(floorPrice);
            listener.onSuccessed(new BidResponsed(String.valueOf(floor + 1.0),
                    unitId + ":" + UUID.randomUUID(), UUID.randomUUID().toString(), "USD"));
        });
    }
}
