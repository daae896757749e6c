/*
 * Listens to ad events and handles each non-direct display event of a filled placement. For such
 * an event it schedules an impression screenshot when configured and reports the ad's metadata to
 * analytics. onEvent walks a chain of checks (event kind, fill, ad display, network model,
 * adapter, interceptor, per-ad-type switch) and stops, quietly or with a debug log, at the first
 * one that fails. It then blocks for up to ten seconds on the display's metadata future. A result
 * goes to reportImpressionMetadata, and each failure is mapped to a MissingMetadataException
 * reason sent through reportMissingMetadata.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.ResultUtils;
import android.util.Log;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.configs.adtransparency.AdTransparencyConfiguration;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.internal.Reflection;

import org.json.JSONException;

public final class AdTransparencyEventReporter implements EventStream.EventListener {

    /**
     * Receives both the metadata events and every missing-metadata report.
     */
    public final AnalyticsReporter analyticsReporter;
    public final AdapterPool adapterPool;
    public final ScreenshotReporter screenshotReporter;


    public AdTransparencyEventReporter(AnalyticsReporter analyticsReporter,
                                       AdapterPool adapterPool,
                                       ScreenshotReporter screenshotReporter) {
        this.analyticsReporter = analyticsReporter;
        this.adapterPool = adapterPool;
        this.screenshotReporter = screenshotReporter;
    }

    @Override
    public void onEvent(Object eventObject) {
        // Every object reaching this listener is cast to CachedAdEvents.AdEvent, so any other type
        // fails here with ClassCastException.
        CachedAdEvents.AdEvent event = (CachedAdEvents.AdEvent) eventObject;

        // Only kind 1 is handled. The cast to DisplayEvent runs only after the kind check passes,
        // because || short-circuits. Direct display events are skipped.
        if (event.kind() != 1 || ((CachedAdEvents.DisplayEvent) event).isDirect) {
            return;
        }

        CachedAdEvents.DisplayEvent showEvent = (CachedAdEvents.DisplayEvent) event;
        final PlacementShow placementShow = showEvent.source;

        // A null currentResult means the waterfall found no fill, which the final else branch
        // logs.
        if (placementShow.currentResult != null) {
            final AdDisplay adDisplay = showEvent.adDisplay;

            // make sure the ad was displayed successfully
            if (adDisplay != null) {
                final NetworkModel networkModel = placementShow.getNetworkModel();

                if (networkModel != null) {
                    NetworkAdapter adapter;
                    // The lookup holds the pool's monitor, so it is serialized with any other code
                    // that synchronizes on the same pool.
                    synchronized (adapterPool) {
                        adapter = adapterPool.getAdapter(networkModel.getName(), true);
                    }

                    if (adapter != null) {
                        // The version is read before the checks below so it can go into the
                        // event's ad source.
                        final String sourceSdkVersion = adapter.getMarketingVersion();
                        // The impression's screenshot is taken where the config asks for one,
                        // whether or not the network gives metadata.
                        AdTransparencyConfiguration.ScreenshotsConfiguration screenshots = AdTransparencyDefaults.defaultConfig.getScreenshots();
                        if (screenshots.statusFor(adapter.getNetwork(), placementShow.getAdType()).isEnabled()) {
                            screenshotReporter.scheduleImpressionScreenshot(adapter.activityProvider, adapter, placementShow.getAdType(),
                                    screenshots.getImageFormat(), screenshots.getQuality(), screenshots.getMaxWidth(), placementShow,
                                    screenshots.getDelayMillis());
                        }

                        // Without an interceptor nothing more is reported, not even a
                        // missing-metadata event, though the screenshot above has already been
                        // scheduled.
                        if (adapter.getInterceptor() == null) {
                            String message = "Network " + networkModel.getName() + " does not support snooping";
                            if (AdTransparencyLog.enabled) {
                                Log.d("Snoopy", message);
                            }
                            return;
                        }

                        // Same quiet exit when the adapter has ad transparency turned off for this
                        // ad type.
                        if (!adapter.isAdTransparencyEnabledFor(placementShow.getAdType())) {
                            String message = "Snooping not enabled for " + networkModel.getName();
                            if (AdTransparencyLog.enabled) {
                                Log.d("Snoopy", message);
                            }
                            return;
                        }

                        try {
                            // Blocks the thread that delivered the event for up to 10000 ms while
                            // waiting for the display's metadata. A result that arrives later is
                            // ignored, and the wait is reported as a read timeout below.
                            Object result = adDisplay.reportAdMetadataListener.get(10000, TimeUnit.MILLISECONDS);
                            Object metadataOrException = result;

                            // Any exception thrown by reportImpressionMetadata that it does not
                            // handle itself falls into the generic catch below and is reported
                            // with the unknown reason.
                            if (ResultUtils.isSuccess(metadataOrException)) {
                                MetadataReport metadata = (MetadataReport) ResultUtils.getOrNull(metadataOrException);
                                reportImpressionMetadata(placementShow, sourceSdkVersion, metadata);
                            }

                            Throwable error = ResultUtils.exceptionOrNull(metadataOrException);
                            if (error != null) {
                                MissingMetadataException exception = null;
                                if (error instanceof MissingMetadataException) {
                                    exception = (MissingMetadataException) error;
                                }

                                // An error of any other type raises IllegalArgumentException,
                                // which the catch (Exception) below reports with the
                                // unknown-exception reason. For example, an IOException in the
                                // result is reported as unknown rather than escaping.
                                if (exception == null) {
                                    throw new IllegalArgumentException("Unexpected exception value, should be MissingMetadataException, got " + Reflection.getOrCreateKotlinClass(error.getClass()).getSimpleName());
                                }

                                Logger.debug("AdTransparencyEventReporter - Ad metadata not being reported because of the following error:\n" + exception);
                                AnalyticsReporter analyticsReporter = this.analyticsReporter;
                                analyticsReporter.reportMissingMetadata(placementShow, exception.getReason());
                            }
                        } catch (TimeoutException e) {
                            Logger.debug("AdTransparencyEventReporter - Ad metadata not being reported because of the timeout while waiting for it:\n" + e);
                            MissingMetadataException metadataReadTimeoutException = MissingMetadataException.Companion.getMetadataReadTimeoutException();
                            this.analyticsReporter.reportMissingMetadata(placementShow, metadataReadTimeoutException.getReason());
                        } catch (Exception e) {
                            Logger.debug("AdTransparencyEventReporter - Ad metadata not being reported because of the following error:\n" + e);
                            MissingMetadataException unknownException = MissingMetadataException.Companion.getUnknownException();
                            this.analyticsReporter.reportMissingMetadata(placementShow, unknownException.getReason());
                        }
                    }
                }
            } else {
                Logger.debug("AdTransparencyEventReporter - Ad metadata not being reported because the the ad display was not successful");
            }
        } else {
            Logger.debug("AdTransparencyEventReporter - Ad metadata not being reported because the waterfall doesn't have a fill");
        }
    }

    /**
     * Sends a SNOOPY_AD_IMPRESSION_METADATA analytics event for a show whose metadata was read. An
     * empty report is instead treated as missing metadata with the unknown reason. The event is
     * filled from the mediation request, the network model with the adapter's SDK version, the
     * current pricing and the metadata. It is tagged triggered_by=impression and forwarded through
     * the blocking sender.
     */
    public final void reportImpressionMetadata(PlacementShow placementShow,
                                               String sourceSdkVersion,
                                               MetadataReport metadata) {
        if (metadata.isEmpty()) {
            Logger.debug("AdTransparencyEventReporter - Ad metadata not being reported because it's empty");
            MissingMetadataException unknownException = MissingMetadataException.Companion.getUnknownException();
            this.analyticsReporter.reportMissingMetadata(placementShow, unknownException.getReason());
        } else {
            AnalyticsReporter analyticsReporter = this.analyticsReporter;
            try {
                // the calls below may throw JSONException without declaring it
                if (false) {
                    throw (JSONException) null;
                }
                // A JSONException raised while building or forwarding the event is reported as a
                // metadata parsing failure rather than propagating.
                AnalyticsEvent event = analyticsReporter.eventFactory.createEvent(AnalyticsEventType.SNOOPY_AD_IMPRESSION_METADATA);
                event.payload = AnalyticsReporter.buildPayload(placementShow.placementRequestResult.getMediationRequest());
                event.adSource = AnalyticsReporter.buildInstanceDataWithSource(placementShow.getNetworkModel(), sourceSdkVersion);
                event.headers = AnalyticsReporter.buildHeaders(placementShow.currentPricing);
                event.adInfo = new MetadataEventData(metadata);
                event.customParams.put("triggered_by", "impression");
                EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, event, "event", event, false);
            } catch (JSONException e) {
                analyticsReporter.reportMissingMetadata(placementShow, MissingMetadataException.Companion.getMetadataParsingException().getReason());
            }
        }
    }
}
