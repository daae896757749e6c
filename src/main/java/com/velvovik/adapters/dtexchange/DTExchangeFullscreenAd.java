/*
 * Wraps an Inneractive SDK fullscreen ad spot as a mediation agent and turns the SDK's request,
 * display and reward callbacks into the agent's lifecycle events. requestAd puts a video content
 * controller inside a fullscreen unit controller, attaches that to a newly created spot, and then
 * either loads the supplied markup or sends an ad request for the placement id. The spot is held
 * in a field that showAd, isAdCached and disposeAd all read. showAd only works after a successful
 * load, and disposeAd destroys the spot and clears the field. The impression callback that carries
 * ImpressionData records the creative id, raises the shown event and reports revenue.
 */
package com.velvovik.adapters.dtexchange;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvovik.mediation.MediationAgent;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

public final class DTExchangeFullscreenAd extends MediationAgent implements
        InneractiveAdSpot.RequestListener,
        InneractiveFullscreenAdEventsListenerWithImpressionData,
        InneractiveFullScreenAdRewardedListener {

    private InneractiveAdSpot adSpot;

    final private String adMarkup;

    /**
     * adMarkup may be null, and that choice is made here: with markup, requestAd loads it
     * directly; with null, requestAd sends a normal request by placement id.
     */
    public DTExchangeFullscreenAd(String spotId, String adMarkup) {
        super(spotId);
        this.adMarkup = adMarkup;
        setWaitForPayments(true);
    }

    @Override
    public void disposeAd() {
        // The field is copied into a local so the null check and destroy act on the same
        // reference. Clearing the field afterwards makes isAdCached return false from then on.
        super.disposeAd();
        InneractiveAdSpot adSpot = this.adSpot;
        if (adSpot != null) {
            adSpot.destroy();
            this.adSpot = null;
        }
    }

    @Override
    public boolean isAdCached() {
        // Both the base cache state and a held spot are required, so after disposeAd this is false
        // whatever the base state says.
        return super.isAdCached() && adSpot != null;
    }

    @Override
    public void onAdClicked(@Nullable InneractiveAdSpot inneractiveAdSpot) {
        onAdClicked();
    }

    @Override
    public void onAdDismissed(@Nullable InneractiveAdSpot inneractiveAdSpot) {
        onAdClosed();
    }

    @Override
    public void onAdEnteredErrorState(@Nullable InneractiveAdSpot inneractiveAdSpot,
                                      @Nullable InneractiveUnitController.AdDisplayError adDisplayError) {
        // String.valueOf turns a null error into the text "null" instead of throwing.
        showFailed(String.valueOf(adDisplayError));
    }

    /**
     * The shown event and revenue report are raised only from the ImpressionData overload below,
     * so this overload does nothing.
     */
    @Override
    public void onAdImpression(@Nullable InneractiveAdSpot inneractiveAdSpot) {

    }

    @Override
    public void onAdImpression(@Nullable InneractiveAdSpot spot, @NonNull ImpressionData data) {
        // The creative id is recorded before the shown event and the revenue report are raised.
        setCreativeIdentifier(data.getCreativeId());
        onAdShown();
        DTExchangeEvents.reportRevenuePaid(this, data);
    }

    @Override
    public void onAdRewarded(@Nullable InneractiveAdSpot inneractiveAdSpot) {
        // A reward from the SDK is reported to mediation as completion.
        onAdCompleted();
    }

    @Override
    public void onAdWillCloseInternalBrowser(@Nullable InneractiveAdSpot inneractiveAdSpot) {

    }

    @Override
    public void onAdWillOpenExternalApp(@Nullable InneractiveAdSpot inneractiveAdSpot) {

    }

    @Override
    public void onInneractiveFailedAdRequest(@Nullable InneractiveAdSpot inneractiveAdSpot,
                                             @Nullable InneractiveErrorCode inneractiveErrorCode) {
        // Load failures go through DTExchangeEvents rather than a direct agent call, and the error
        // code may be null.
        DTExchangeEvents.reportLoadError(this, inneractiveErrorCode);
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(@Nullable InneractiveAdSpot inneractiveAdSpot) {
        onAdLoaded();
    }

    @Override
    public void requestAd() {
        InneractiveFullscreenVideoContentController videoContentController
                = new InneractiveFullscreenVideoContentController();
        InneractiveFullscreenUnitController unitController = new InneractiveFullscreenUnitController();
        // Register the content controller
        unitController.addContentController(videoContentController);
        unitController.setEventsListener(this);
        unitController.setRewardedListener(this);

        // Each request creates a new spot and stores it in the field before loading starts, so
        // showAd and disposeAd can reach it while the load is still in flight.
        InneractiveAdSpot spot = InneractiveAdSpotManager.get().createSpot();
        adSpot = spot;
        spot.addUnitController(unitController);
        spot.setRequestListener(this);
        if (adMarkup != null) {
            spot.loadAd(adMarkup);
        } else {
            spot.requestAd(new InneractiveAdRequest(getPlacementId()));
        }
    }

    @Override
    public void showAd(@NonNull Activity activity) {
        InneractiveAdSpot spot = adSpot;
        // This yields null when there is no spot or when the selected controller is not the
        // fullscreen type created in requestAd.
        InneractiveUnitController controller = spot == null ? null : spot.getSelectedUnitController();
        InneractiveFullscreenUnitController unitController = controller instanceof InneractiveFullscreenUnitController
                ? (InneractiveFullscreenUnitController) controller : null;
        // A null spot always leaves unitController null, so because of short-circuiting isReady is
        // only called on a non-null spot.
        if (unitController == null || !spot.isReady()) {
            onAdNotReadyToShow();
            return;
        }
        unitController.show(activity);
    }
}
