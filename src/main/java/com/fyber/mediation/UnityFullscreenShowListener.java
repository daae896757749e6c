/*
 * Turns Unity Ads show callbacks for a fullscreen ad into events on that cached ad's AdDisplay. A
 * show start sends a display success and then requests the instance's metadata. A click sends true
 * on the click stream. A failure is mapped to a typed display error. Completion runs the caller's
 * close action with the completion state and then tells the cached ad that it has closed.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Logger;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UnityFullscreenShowListener implements IUnityAdsShowListener {
    public final UnityAdsCachedAd fullscreenCachedAd;
    public final Function1<UnityAds.UnityAdsShowCompletionState, Unit> onCloseAction;

    public UnityFullscreenShowListener(UnityAdsCachedAd unityAdsCachedAd, Function1<? super UnityAds.UnityAdsShowCompletionState, Unit> onCloseAction) {
        Intrinsics.checkNotNullParameter(unityAdsCachedAd, "fullscreenCachedAd");
        Intrinsics.checkNotNullParameter(onCloseAction, "onCloseAction");
        this.fullscreenCachedAd = unityAdsCachedAd;
        // The cast drops the wildcard from the declared type; the function is only ever invoked
        // with a completion state.
        this.onCloseAction = (Function1<UnityAds.UnityAdsShowCompletionState, Unit>) onCloseAction;
    }

    public final void onUnityAdsShowClick(String str) {
        Intrinsics.checkNotNullParameter(str, "placementId");
        UnityAdsCachedAd unityAdsCachedAd = this.fullscreenCachedAd;
        Logger.debug(unityAdsCachedAd.getLogTag() + " - onClick() for instance id: " + unityAdsCachedAd.instanceId + " triggered");
        // Each click sends its own true event; repeated clicks are not filtered.
        unityAdsCachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    public final void onUnityAdsShowComplete(String str, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
        Intrinsics.checkNotNullParameter(str, "placementId");
        Intrinsics.checkNotNullParameter(unityAdsShowCompletionState, "state");
        StringBuilder sb = new StringBuilder("UnityAdsFullscreenAdShowListener - ad for \"");
        sb.append(str);
        sb.append("\" was closed with state \"");
        sb.append(unityAdsShowCompletionState.name());
        sb.append('\"');
        Logger.debug(sb.toString());
        // The close action receives the completion state first, and the cached ad's own onClose()
        // runs after it.
        this.onCloseAction.invoke(unityAdsShowCompletionState);
        this.fullscreenCachedAd.onClose();
    }

    public final void onUnityAdsShowFailure(String str, UnityAds.UnityAdsShowError unityAdsShowError, String str2) {
        Intrinsics.checkNotNullParameter(str, "placementId");
        Intrinsics.checkNotNullParameter(unityAdsShowError, "error");
        Intrinsics.checkNotNullParameter(str2, "message");
        UnityAdsCachedAd unityAdsCachedAd = this.fullscreenCachedAd;
        unityAdsCachedAd.getClass();
        Intrinsics.checkNotNullParameter(unityAdsShowError, "error");
        Intrinsics.checkNotNullParameter(str2, "errorMessage");
        StringBuilder sb = new StringBuilder();
        String logTag = unityAdsCachedAd.getLogTag();
        // The log line includes the Unity error message, which is also passed through unchanged as
        // the display error message.
        sb.append(logTag + " - onShowError() triggered for instance id: " + unityAdsCachedAd.instanceId + " with message \"" + str2 + '\"');
        Logger.debug(sb.toString());
        EventStream<DisplayResult> displayEventStream = unityAdsCachedAd.adDisplay.displayEventStream;
        // Maps the Unity show error onto the matching display error type
        DisplayResult.Error error;
        // Several Unity errors collapse into one display type. For example, NOT_INITIALIZED and
        // NOT_READY both become NOT_READY, and ALREADY_SHOWING is reported as AD_REUSED. The third
        // constructor argument is always null.
        switch (unityAdsShowError) {
            case NOT_INITIALIZED:
            case NOT_READY:
                error = new DisplayResult.Error(DisplayResult.ErrorType.NOT_READY, str2, null);
                break;
            case NO_CONNECTION:
                error = new DisplayResult.Error(DisplayResult.ErrorType.REQUEST_ERROR, str2, null);
                break;
            case ALREADY_SHOWING:
                error = new DisplayResult.Error(DisplayResult.ErrorType.AD_REUSED, str2, null);
                break;
            case INVALID_ARGUMENT:
            case VIDEO_PLAYER_ERROR:
            case INTERNAL_ERROR:
                error = new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, str2, null);
                break;
            case TIMEOUT:
                error = new DisplayResult.Error(DisplayResult.ErrorType.TIMEOUT, str2, null);
                break;
            default:
                // Reached only for an error constant not listed above; it throws, so no display
                // event is sent for it.
                throw new NoWhenBranchMatchedException();
        }
        displayEventStream.sendEvent(new DisplayResult(error));
    }

    public final void onUnityAdsShowStart(String str) {
        Intrinsics.checkNotNullParameter(str, "placementId");
        UnityAdsCachedAd unityAdsCachedAd = this.fullscreenCachedAd;
        Logger.debug(unityAdsCachedAd.getLogTag() + " - onImpression() triggered for instance id: " + unityAdsCachedAd.instanceId);
        // A show start counts as a successful display. The metadata request follows it and reports
        // to an AdMetadataCallback bound to this cached ad.
        unityAdsCachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        unityAdsCachedAd.metadataProvider.getMetadataForInstance(unityAdsCachedAd.getAdType(), unityAdsCachedAd.instanceId, new AdMetadataCallback(unityAdsCachedAd));
    }
}
