// Stand-in for the Mintegral SDK: only what the Mintegral adapter calls. Bids and loads are
// answered on the main looper: an empty unit id or token fails, any other fills.
package com.mbridge.msdk.mbbid.out;

public final class BidLossCode {
    final int code;

    private BidLossCode(int code) {
        this.code = code;
    }

    public static BidLossCode bidPriceNotHighest() {
        return new BidLossCode(102);
    }

    public static BidLossCode bidTimeOut() {
        return new BidLossCode(2);
    }
}
