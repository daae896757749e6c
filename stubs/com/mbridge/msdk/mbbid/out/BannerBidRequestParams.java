// Stand-in for the Mintegral SDK: only what the Mintegral adapter calls. Bids and loads are
// answered on the main looper: an empty unit id or token fails, any other fills.
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {
    final String unitId;
    final String floorPrice;

    public BannerBidRequestParams(String placementId, String unitId, String floorPrice, int width, int height) {
        this.unitId = unitId;
        this.floorPrice = floorPrice;
    }
}
