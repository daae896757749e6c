/*
 * Turns cached ad events for banners into BannerListener callbacks, sending each one to both the
 * primary and the secondary banner listener of the registry. onEvent filters events by ad type and
 * kind. Request starts and impressions are posted to the UI executor, direct show events are
 * reported as display errors, and other show events go to handleShowLifecycle, which attaches
 * listeners to the ad display's result, impression and click futures. On a failure the
 * auto-request controller is asked to retry the placement before listeners hear of the error. A
 * shown impression removes and stops the placement's retry task. Listeners receive the placement
 * index as a decimal string, so index 5 is reported as "5".
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

public final class BannerEventForwarder implements EventStream.EventListener<CachedAdEvents.AdEvent> {
    /**
     * Retries failed placements and holds their retry tasks, keyed by placement index.
     */
    public final AutoRequestController autoRequestController;

    /**
     * Every listener callback started from onEvent runs on this executor, either through execute
     * or as the executor of a future listener.
     */
    public final Executor uiExecutor;

    /**
     * Both registry fields point to the same ListenerRegistry passed to the constructor. This
     * field is read only for its secondaryBannerListener, and the other only for bannerListener.
     */
    public final ListenerRegistry displayListenerHandler;
    public final ListenerRegistry listenerHandler;

    public BannerEventForwarder(final AutoRequestController autoRequestController,
                                final MainThreadExecutorService uiExecutorService,
                                final ListenerRegistry listenerHandler) {
        Intrinsics.checkNotNullParameter(autoRequestController, "autoRequestController");
        Intrinsics.checkNotNullParameter(uiExecutorService, "uiExecutorService");
        Intrinsics.checkNotNullParameter(listenerHandler, "listenerHandler");
        this.autoRequestController = autoRequestController;
        this.uiExecutor = uiExecutorService;
        this.listenerHandler = listenerHandler;
        this.displayListenerHandler = listenerHandler;
    }

    /**
     * Calls retryRequest for the placement before telling both listeners, and builds a separate
     * BannerError for each from the result's error message and request failure. It does not switch
     * threads itself. Inside this class it is only called from code that already runs on
     * uiExecutor.
     */
    public final void reportDisplayError(final int index, final DisplayResult result) {
        autoRequestController.retryRequest(index, Constants.AdType.BANNER);
        {
            // An empty listener slot is skipped, here and at every other notification below.
            BannerListener listener = listenerHandler.bannerListener.get();
            if (listener != null) {
                listener.onError(String.valueOf(index),
                        new BannerError(result.getErrorMessage(), result.getRequestFailure()));
            }
        }
        {
            BannerListener listener = displayListenerHandler.secondaryBannerListener.get();
            if (listener != null) {
                listener
                        .onError(String.valueOf(index),
                                new BannerError(result.getErrorMessage(), result.getRequestFailure()));
            }
        }
    }

    @Override
    public final void onEvent(final CachedAdEvents.AdEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Constants.AdType adType = event.adType;
        final int index = event.index;
        // Events for any other ad type are ignored, and the default branch ignores any kind other
        // than 1, 2 and 3.
        if (adType != Constants.AdType.BANNER) {
            return;
        }

        switch (event.kind()) {
            // request started
            case 2:
                // Only the request start is reported here; no retry state is touched.
                uiExecutor.execute(() -> {
                    BannerListener listener = listenerHandler.bannerListener.get();
                    if (listener != null) {
                        listener.onRequestStart(String.valueOf(index));
                    }
                    BannerListener listener2 = displayListenerHandler.secondaryBannerListener.get();
                    if (listener2 != null) {
                        listener2.onRequestStart(String.valueOf(index));
                    }
                });
                break;

            // show lifecycle
            case 1:
                final CachedAdEvents.DisplayEvent adShowLifecycleEvent = (CachedAdEvents.DisplayEvent) event;
                // A direct event already carries its DisplayResult, so it goes to
                // reportDisplayError right away on uiExecutor and does not wait on the ad
                // display's futures.
                if (adShowLifecycleEvent.isDirect) {
                    uiExecutor.execute(() -> {
                        final DisplayResult result = adShowLifecycleEvent.result;
                        reportDisplayError(index, result);
                    });
                } else {
                    // Runs on the caller's thread, but handleShowLifecycle only registers
                    // listeners, and their bodies run on uiExecutor.
                    handleShowLifecycle(adShowLifecycleEvent);
                }

                break;
            // impression displayed
            case 3:
                final CachedAdEvents.BannerDisplayEvent bannerDisplayEvent = (CachedAdEvents.BannerDisplayEvent) event;
                // Impression data is built on the event thread before the hop to uiExecutor; the
                // last argument is true only when the wrapped display event is not direct.
                final ImpressionData impressionData = BaseLifecycleEventConsumer
                        .createImpressionData(bannerDisplayEvent.displayEvent,
                                ServiceLocator.INSTANCE.getUserSessionTracker(),
                                !bannerDisplayEvent.displayEvent.isDirect);
                uiExecutor.execute(() -> {
                    // Removing the placement's retry task, marking it paused and cancelling its
                    // pending future without interrupting a running one stops auto-retry once an
                    // impression is shown. With no task present, only the listeners are notified.
                    RetryTask retryTask = autoRequestController.retryTasks.remove(index);
                    if (retryTask != null) {
                        retryTask.paused = true;
                        Future<?> future = retryTask.scheduledRetry;
                        if (future != null) {
                            future.cancel(false);
                        }
                        Logger.debug("AutoRequestController - Stopping retry mechanism for " + index);
                    }
                    {
                        BannerListener listener = listenerHandler.bannerListener.get();
                        if (listener != null) {
                            listener.onShow(String.valueOf(index), impressionData);
                        }
                    }
                    {
                        BannerListener listener = displayListenerHandler.secondaryBannerListener.get();
                        if (listener != null) {
                            listener.onShow(String.valueOf(index), impressionData);
                        }
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the event has no ad display. Otherwise it registers up to three listeners,
     * each run on uiExecutor and each skipping its work if the mediation request is cancelled by
     * then: one on the first display result (only for non-refresh requests), one on the
     * impression-stored outcome, and one on the first click.
     */
    public final void handleShowLifecycle(final CachedAdEvents.DisplayEvent adShowLifecycleEvent) {
        AdDisplay adDisplay = adShowLifecycleEvent.adDisplay;
        if (adDisplay != null) {
            final MediationRequest mediationRequest = adShowLifecycleEvent.request;
            final int index = adShowLifecycleEvent.index;
            // Read once here, and the listeners below use this snapshot. A refresh request
            // therefore never reports onLoad or a display-result error, only impressions and
            // clicks.
            final boolean isRefresh = mediationRequest.isRefresh();

            final PlacementShow placementShow = adShowLifecycleEvent.source;
            if (!isRefresh) {
                // The display's first result has come before this event: it is read from the
                // stream's first event.
                adDisplay.displayEventStream.getFirstEventFuture()
                        .addListener((displayResult, error) -> {
                            // A null result or a cancelled request ends the callback with no
                            // notification.
                            if (displayResult != null && !mediationRequest.isCancelled()) {
                                if (displayResult.isSuccess()) {
                                    // A load counts only when the wrapper exists and its view can
                                    // be attached.
                                    boolean hasBannerView = displayResult.isSuccess()
                                            && displayResult.getBannerWrapper() != null
                                            && displayResult.getBannerWrapper().isViewAvailable();

                                    if (hasBannerView) {
                                        {
                                            BannerListener listener = listenerHandler.bannerListener.get();
                                            if (listener != null) {
                                                listener.onLoad(String.valueOf(index));
                                            }
                                        }
                                        {
                                            BannerListener listener = displayListenerHandler.secondaryBannerListener.get();
                                            if (listener != null) {
                                                listener.onLoad(String.valueOf(index));
                                            }
                                        }
                                    } else if (!displayResult.getWasBannerDestroyed()) {
                                        // A successful result with no usable view is reported as
                                        // an error unless the banner was destroyed, in which case
                                        // nothing is reported. The network name falls back to
                                        // [unknown] when the placement show has no network model
                                        // or the name is null.
                                        NetworkModel networkModel = placementShow.getNetworkModel();
                                        String networkName = networkModel != null ? networkModel.getName() : null;
                                        if (networkName == null) {
                                            networkName = "[unknown]";
                                        }
                                        String nonpayloadErrorMessage = "Something unexpected happened - " +
                                                "received "
                                                + " AdShowLifecycleEvent: " + adShowLifecycleEvent
                                                + " but there's no Banner View from " + networkName + " to be " +
                                                "attached on screen";
                                        BannerError bannerError = new BannerError(nonpayloadErrorMessage, RequestFailure.UNKNOWN);

                                        // The retry is requested before listeners hear of the
                                        // error, in the same order as reportDisplayError.
                                        autoRequestController.retryRequest(index, Constants.AdType.BANNER);
                                        {
                                            BannerListener listener = listenerHandler.bannerListener.get();
                                            if (listener != null) {
                                                listener.onError(String.valueOf(index), bannerError);
                                            }
                                        }
                                        {
                                            BannerListener listener = displayListenerHandler.secondaryBannerListener.get();
                                            if (listener != null) {
                                                listener.onError(String.valueOf(index), bannerError);
                                            }
                                        }
                                    }
                                } else {
                                    // A failed display result goes through the shared error path,
                                    // which also requests a retry.
                                    reportDisplayError(index, displayResult);
                                }
                            }
                        }, uiExecutor);
            }

            // The impression flag may be null, and only Boolean true counts as stored.
            adDisplay.adDisplayedListener.addListener((impStored, throwable) -> {
                if (!mediationRequest.isCancelled()) {
                    if (impStored != null && impStored) {
                        // onShow waits until the request's impression store reports an update, and
                        // only then is the retry task stopped. The stored flag and error passed to
                        // this callback are not read.
                        mediationRequest.addImpressionStoreUpdatedListener((isStored, error) -> {
                            ImpressionData impressionData = BaseLifecycleEventConsumer
                                    .createImpressionData(adShowLifecycleEvent,
                                            ServiceLocator.INSTANCE.getUserSessionTracker(), true);
                            RetryTask retryTask = autoRequestController.retryTasks.remove(index);
                            if (retryTask != null) {
                                retryTask.paused = true;
                                Future<?> future = retryTask.scheduledRetry;
                                if (future != null) {
                                    future.cancel(false);
                                }
                                Logger.debug("AutoRequestController - Stopping retry mechanism for " + index);
                            }
                            {
                                BannerListener listener = listenerHandler.bannerListener.get();
                                if (listener != null) {
                                    listener.onShow(String.valueOf(index), impressionData);
                                }
                            }
                            {
                                BannerListener listener = displayListenerHandler.secondaryBannerListener.get();
                                if (listener != null) {
                                    listener.onShow(String.valueOf(index), impressionData);
                                }
                            }
                        }, uiExecutor);

                    } else if (!isRefresh) {
                        //Impression failed to be stored - something wrong happened with banner ad
                        String nonpayloadErrorMessage = throwable != null ? throwable.getMessage() : null;
                        // Example: a null throwable for index 3 gives the message "Unknown error
                        // while displaying banner - 3".
                        if (nonpayloadErrorMessage == null) {
                            nonpayloadErrorMessage = "Unknown error " +
                                    "while displaying banner - " + index;
                        }
                        BannerError bannerError = new BannerError(nonpayloadErrorMessage, RequestFailure.UNKNOWN);

                        // This error path runs only for non-refresh requests. For a refresh
                        // without a stored impression, nothing is reported and no retry is
                        // requested.
                        autoRequestController.retryRequest(index, Constants.AdType.BANNER);
                        {
                            BannerListener listener = listenerHandler.bannerListener.get();
                            if (listener != null) {
                                listener.onError(String.valueOf(index), bannerError);
                            }
                        }
                        {
                            BannerListener listener = displayListenerHandler.secondaryBannerListener.get();
                            if (listener != null) {
                                listener.onError(String.valueOf(index), bannerError);
                            }
                        }
                    }
                }

            }, uiExecutor);

            // Only the first click event completes this future, so onClick fires at most once per
            // ad display.
            adDisplay.clickEventStream.getFirstEventFuture().addListener(() -> {
                if (!mediationRequest.isCancelled()) {
                    {
                        BannerListener listener = listenerHandler.bannerListener.get();
                        if (listener != null) {
                            listener.onClick(String.valueOf(index));
                        }
                    }
                    {
                        BannerListener listener = displayListenerHandler.secondaryBannerListener.get();
                        if (listener != null) {
                            listener.onClick(String.valueOf(index));
                        }
                    }
                }
            }, uiExecutor);
        }
    }
}
