// Stand-in for the InMobi SDK: only what the mediation SDK's InMobi adapter calls. A load of markup
// answers on the main looper: a fill for a non-zero placement, no fill for placement 0; a shown ad
// plays displayed, impression, clicked, (rewards unlocked when the markup says "rewarded",) dismissed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class InMobiInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long placementId;
    private InterstitialAdEventListener listener;
    private boolean ready;
    private boolean rewarded;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) {
    }

    public void setListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load(byte[] markup) {
        rewarded = new String(markup, StandardCharsets.UTF_8).contains("rewarded");
        handler.post(() -> {
            if (placementId == 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
            } else {
                ready = true;
                listener.onAdLoadSucceeded(this, new AdMetaInfo());
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        handler.post(() -> {
            ready = false;
            listener.onAdDisplayed(this, new AdMetaInfo());
            listener.onAdImpression(this);
            listener.onAdClicked(this, Collections.emptyMap());
            if (rewarded) {
                listener.onRewardsUnlocked(this, Collections.emptyMap());
            }
            listener.onAdDismissed(this);
        });
    }
}
