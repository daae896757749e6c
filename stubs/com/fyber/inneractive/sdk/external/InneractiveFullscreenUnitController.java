// Stand-in for the exchange SDK's public API (com.fyber.inneractive.sdk.external): only what the
// adapters call. Loads are answered on the main looper: a fill for a non-empty id, an error for an
// empty one; a shown ad plays impression, click and, for a rewarded listener, reward, then dismissal.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenAdEventsListenerWithImpressionData eventsListener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void addContentController(InneractiveFullscreenVideoContentController controller) {
    }

    public void setEventsListener(InneractiveFullscreenAdEventsListenerWithImpressionData listener) {
        eventsListener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
    }

    /** Plays the ad on the main looper; a spot that is not ready enters the error state. */
    public void show(Activity activity) {
        InneractiveAdSpot shown = spot;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown == null || !shown.isReady()) {
                eventsListener.onAdEnteredErrorState(shown, new AdDisplayError("Spot not ready"));
                return;
            }
            shown.consume();
            eventsListener.onAdImpression(shown);
            eventsListener.onAdImpression(shown, new ImpressionData("creative-" + shown.adId));
            eventsListener.onAdClicked(shown);
            if (rewardedListener != null) rewardedListener.onAdRewarded(shown);
            eventsListener.onAdDismissed(shown);
        });
    }
}
