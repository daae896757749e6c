/*
 * Banner agent whose loading runs through the shared DtBannerListener. requestAd resets the
 * per-request state, finds an activity and asks for the main thread, where the listener is told to
 * show the placement. The view, impression data and network name sit in fields with public
 * setters, and getNetwork and getIdentifier fall back to defaults while those fields are null.
 */
package com.velvovik.adapters.fairbid;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.velvovik.mediation.BannerAgent;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.LossNotificationReason;

public final class FairBidBannerAd extends BannerAgent implements DtImpressionSource {

    public FairBidBannerAd(String unitId) {
        super(unitId);
    }

    private FrameLayout view;

    @Override
    public FrameLayout getView() {
        return view;
    }

    public void setView(FrameLayout value) {
        view = value;
    }

    private ImpressionData impressionData;

    @Override
    public ImpressionData getImpressionData() {
        return impressionData;
    }

    public void setImpressionData(ImpressionData value) {
        impressionData = value;
    }

    /**
     * Set to false by requestAd, and set to true by impressionComplete or disposeAd.
     */
    private boolean impressionTracked = false;

    public boolean isImpressionTracked() {
        return impressionTracked;
    }

    @Override
    public void impressionComplete() {
        impressionTracked = true;
    }

    private String networkName = null;

    public String getNetworkName() {
        return networkName;
    }

    @Override
    public void setNetworkName(String value) {
        networkName = value;
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        setImpressionData(null);
        setNetworkName(null);
        impressionTracked = true;

        // The listener is released only if a view was attached, and the view is cleared only after
        // release so release still sees it.
        if (view != null) {
            DtBannerListener.INSTANCE.release(this);
        }
        setView(null);
    }

    @Override
    public void requestAd() {
        setNetworkName(null);
        setImpressionData(null);
        impressionTracked = false;
        // An activity is looked up before the main-thread request that leads to
        // onRequestMainThread.
        findActivity();
        requestMainThread();
    }

    @Override
    protected void onRequestMainThread() {
        DtBannerListener.INSTANCE.show(this, getPlacementId());
    }

    @Override
    public String getNetwork() {
        String name = getNetworkName();
        // Reports "DTExchange" until a network name has been set.
        return name != null ? name : "DTExchange";
    }

    @Override
    public String getIdentifier() {
        ImpressionData data = getImpressionData();
        // Falls back to the base identifier when there is no impression data or it has no instance
        // id.
        if (data != null) {
            String id = data.getNetworkInstanceId();
            if (id != null) {
                return id;
            }
        }
        return super.getIdentifier();
    }

    @Override
    public void notifyLoss(@NonNull LossNotificationReason reason) {
        // A lost auction disposes the whole banner, including its view.
        disposeAd();
    }

}
