// Stand-in for the myTarget SDK: only what the myTarget adapters call. A slot's ad loads on the
// main looper for a non-zero slot id; slot 0 has no ad. A shown ad plays displayed, clicked,
// rewarded, dismissed.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedAd {

    public interface RewardedAdListener {
        void onLoad(RewardedAd ad);

        void onNoAd(String reason, RewardedAd ad);

        void onClick(RewardedAd ad);

        void onDisplay(RewardedAd ad);

        void onReward(Reward reward, RewardedAd ad);

        void onDismiss(RewardedAd ad);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int slotId;
    private RewardedAdListener listener;
    private boolean ready;

    public RewardedAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (slotId == 0) {
                listener.onNoAd("No ad", this);
            } else {
                ready = true;
                listener.onLoad(this);
            }
        });
    }

    public void show() {
        handler.post(() -> {
            if (listener == null || !ready) return;
            ready = false;
            listener.onDisplay(this);
            listener.onClick(this);
            listener.onReward(new Reward("default"), this);
            listener.onDismiss(this);
        });
    }

    public void destroy() {
        listener = null;
    }
}
