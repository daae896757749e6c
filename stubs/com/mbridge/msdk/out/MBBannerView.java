// Stand-in for the Mintegral SDK: only what the Mintegral adapter calls. Bids and loads are
// answered on the main looper: an empty unit id or token fails, any other fills.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class MBBannerView extends TextView {

    public interface BannerListener {
        void onLoadSuccessed(MBridgeIds ids);

        void onLoadFailed(MBridgeIds ids, String error);

        void onClick(MBridgeIds ids);
    }

    private MBridgeIds ids;
    private BannerListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setBannerAdListener(BannerListener listener) {
        this.listener = listener;
        setOnClickListener(v -> {
            if (this.listener != null) this.listener.onClick(ids);
        });
    }

    public void loadFromBid(String token) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (token == null || token.isEmpty()) {
                listener.onLoadFailed(ids, "EXCEPTION_RETURN_EMPTY");
            } else {
                setText("Banner of unit " + ids.getUnitId());
                listener.onLoadSuccessed(ids);
            }
        });
    }

    public void release() {
        listener = null;
    }
}
