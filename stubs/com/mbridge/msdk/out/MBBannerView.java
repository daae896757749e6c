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
    private BannerAdListener adListener;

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

    /** The mediation SDK's listener: a click clicks, attached it logs an impression. */
    public void setBannerAdListener(BannerAdListener adListener) {
        this.adListener = adListener;
        setOnClickListener(v -> {
            if (this.adListener != null) this.adListener.onClick(ids);
        });
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            String unitId = ids.getUnitId();
            if (unitId == null || unitId.isEmpty()) {
                adListener.onLoadFailed(ids, "EXCEPTION_UNIT_NOT_FOUND");
            } else {
                setText("Banner of unit " + unitId);
                adListener.onLoadSuccessed(ids);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adListener != null) adListener.onLogImpression(ids);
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
        adListener = null;
    }
}
