/*
 * Handles the answer to a request to show an offer wall. An error is mapped to an OfferWallError,
 * reported to analytics and then passed to the listener that the close listener holds. An intent
 * is launched from the foreground activity after a lifecycle callback for the offer wall is
 * registered, the opening is reported and onShow is called; with no foreground activity the show
 * fails as NULL_CONTEXT_REFERENCE instead.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.content.Intent;

import com.fyber.fairbid.ads.offerwall.OfferWallError;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.requesters.AdResult;
import com.fyber.requesters.ShowResultListener;

public final class ShowCallback implements ShowResultListener {
    public final OfferWallCloseListener closeListener;

    public final ActivityHolder activityHolder;

    public final String placementId;

    public ShowCallback(OfferWallCloseListener closeListener, String placementId, ActivityHolder activityHolder) {
        this.closeListener = closeListener;
        this.placementId = placementId;
        this.activityHolder = activityHolder;
    }

    @Override
    public final void onError(AdResult error) {
        OfferWallCloseListener closeListener = this.closeListener;
        String placementId = this.placementId;
        OfferWallError offerWallError;
        // Each AdResult that has a matching OfferWallError maps to it by name; any other value
        // becomes UNKNOWN_ERROR.
        switch (error) {
            case DEVICE_NOT_SUPPORTED:
                offerWallError = OfferWallError.DEVICE_NOT_SUPPORTED;
                break;
            case CONNECTION_ERROR:
                offerWallError = OfferWallError.CONNECTION_ERROR;
                break;
            case SDK_NOT_STARTED:
                offerWallError = OfferWallError.SDK_NOT_STARTED;
                break;
            case NULL_CONTEXT_REFERENCE:
                offerWallError = OfferWallError.NULL_CONTEXT_REFERENCE;
                break;
            case SECURITY_TOKEN_NOT_PROVIDED:
                offerWallError = OfferWallError.SECURITY_TOKEN_NOT_PROVIDED;
                break;
            case UNKNOWN_ERROR:
                offerWallError = OfferWallError.UNKNOWN_ERROR;
                break;
            default:
                offerWallError = OfferWallError.UNKNOWN_ERROR;
                break;
        }
        // Analytics is notified before the app's listener, using the start time and show options
        // the close listener keeps.
        closeListener.analyticsReporter.onShowError(closeListener.startTime, closeListener.showOptions, placementId, "", offerWallError);
        closeListener.listener.get().onShowError(placementId, offerWallError);
    }

    @Override
    public final void onIntent(Intent intent) {
        // The request id comes from the intent's EXTRA_REQUEST_ID extra; a null intent or an
        // absent extra leaves it empty in the analytics calls.
        String stringExtra = intent == null ? null : intent.getStringExtra("EXTRA_REQUEST_ID");
        if (stringExtra == null) {
            stringExtra = "";
        }
        Activity foregroundActivity = this.activityHolder.activityProvider.getForegroundActivity();
        // Without a foreground activity there is nothing to start the intent from, so the show
        // fails with NULL_CONTEXT_REFERENCE.
        if (foregroundActivity == null) {
            OfferWallError offerWallError = OfferWallError.NULL_CONTEXT_REFERENCE;
            this.closeListener.analyticsReporter.onShowError(this.closeListener.startTime, this.closeListener.showOptions, this.placementId, stringExtra, offerWallError);
            this.closeListener.listener.get().onShowError(this.placementId, offerWallError);
        } else {
            ActivityProvider activityProvider = this.activityHolder.activityProvider;
            // The lifecycle callback is registered before startActivity, so it is already in place
            // when the offer wall activity's events arrive.
            activityProvider.addLifecycleListener(new OfferWallActivityCallback(this.placementId, this.closeListener, activityProvider));
            this.closeListener.analyticsReporter.onOfferWallOpened(this.closeListener.startTime, this.closeListener.showOptions, this.placementId, stringExtra);
            // onShow fires before startActivity, so the listener hears of the show before the
            // offer wall activity appears.
            this.closeListener.listener.get().onShow(this.placementId);
            foregroundActivity.startActivity(intent);
        }
    }
}
