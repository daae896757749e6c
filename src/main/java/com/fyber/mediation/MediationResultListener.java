/*
 * Waits on a placement request future and acts once it completes. The result decides the path: no
 * result hands the exception to the error action, and a result is shown through the display
 * manager. The request time and the display-result action given at construction are passed through
 * with it.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Shows the result of a request made to be presented at once (a banner): a failed request goes to
 * the error action, a result to {@link DisplayManager#showPlacement}.
 */
public final class MediationResultListener extends FutureUtils.FutureListener<PlacementRequestResult> {
    public final Function1<? super Throwable, Unit> onErrorAction;
    public final DisplayManager displayManager;
    public final int placementId;
    public final long requestedAtMillis;
    public final Function3<? super DisplayResult, ? super PlacementShow, ? super AdDisplay, Unit> onDisplayResultAction;

    public MediationResultListener(SettableFuture<PlacementRequestResult> future, Function1<? super Throwable, Unit> onErrorAction,
                                   DisplayManager displayManager, int placementId, long requestedAtMillis,
                                   Function3<? super DisplayResult, ? super PlacementShow, ? super AdDisplay, Unit> onDisplayResultAction) {
        super(future);
        this.onErrorAction = onErrorAction;
        this.displayManager = displayManager;
        this.placementId = placementId;
        this.requestedAtMillis = requestedAtMillis;
        this.onDisplayResultAction = onDisplayResultAction;
    }

    @Override
    public void onComplete(PlacementRequestResult result, Exception exception) {
        // The branch is chosen by the result alone. A completion carrying both a result and an
        // exception still shows, and a null result with a null exception passes null to the error
        // action.
        if (result == null) {
            onErrorAction.invoke(exception);
        } else {
            // requestedAtMillis is passed on unchanged, and onDisplayResultAction receives the
            // outcome of the show.
            displayManager.showPlacement(result, requestedAtMillis, null, onDisplayResultAction);
        }
    }
}
