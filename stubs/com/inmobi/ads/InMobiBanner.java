// Stand-in for the InMobi SDK: only what the mediation SDK's InMobi adapter calls. A load of markup
// answers on the main looper: a fill for a non-zero placement, no fill for placement 0; a shown ad
// plays displayed, impression, clicked, (rewards unlocked when the markup says "rewarded",) dismissed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Collections;
import java.util.Map;

/** A banner; once attached it reports its display and impression, a click reports a click. */
public class InMobiBanner extends FrameLayout {
    private final long placementId;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(v -> listener.onAdClicked(this, Collections.emptyMap()));
    }

    public void setExtras(Map<String, String> extras) {
    }

    /**
     * Ignored here; InMobi banners refresh on their own unless turned off.
     */
    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load(byte[] markup) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
            } else {
                listener.onAdLoadSucceeded(this, new AdMetaInfo());
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdDisplayed(this);
            listener.onAdImpression(this);
        }
    }

    public void destroy() {
    }
}
