/*
 * Captures a screenshot of an ad, either of the foreground activity or of a single view, and sends
 * it as a base64-encoded analytics event. Below Android 8.0 (API 26) each schedule method logs and
 * returns. Otherwise it queues a static capture task on the executor after a delay in
 * milliseconds. Click captures pass through runActivityCapture and takeActivityScreenshot, so they
 * hop onto the executor a second time. Each capture task gets a bitmap from
 * ScreenshotUtils.screenshotTaker and, if one comes back, hands it to reportScreenshot, which
 * scales, compresses, encodes and forwards it with placement data through the AnalyticsReporter.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

public final class ScreenshotReporter {
    public final AnalyticsReporter analyticsReporter;
    /**
     * Only null-checked in reportScreenshot; latency there is read from System.currentTimeMillis
     * directly.
     */
    public final Utils.ClockHelper clockHelper;
    /**
     * Runs every capture: delayed ones through schedule, and the immediate second hop through
     * execute. Capture, encoding and forwarding therefore run on this executor's threads.
     */
    public final ScheduledExecutorService executor;

    public ScreenshotReporter(AnalyticsReporter analyticsReporter, ScheduledExecutorService executorService, Utils.ClockHelper clockHelper) {
        Intrinsics.checkNotNullParameter(analyticsReporter, "analyticsReporter");
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        Intrinsics.checkNotNullParameter(clockHelper, "clockHelper");
        this.analyticsReporter = analyticsReporter;
        this.executor = executorService;
        this.clockHelper = clockHelper;
    }

    /**
     * Runs on the executor. It asks the screenshot taker for the whole activity, labelled with the
     * adapter's marketing name and a mode taken from the ad type, then reports the bitmap with the
     * adapter's marketing version as the network version. A null bitmap ends the task with no
     * event and no log.
     */
    public static final void captureActivityBitmap(NetworkAdapter adapter, Activity activity, ScreenshotReporter reporter, Constants.AdType adType, int maxWidth, int quality, ImageFormat screenshotFormat, EventType screenshotTrigger, PlacementShow placementShow) {
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(reporter, "this$0");
        Intrinsics.checkNotNullParameter(adType, "$adType");
        Intrinsics.checkNotNullParameter(screenshotFormat, "$screenshotFormat");
        Intrinsics.checkNotNullParameter(screenshotTrigger, "$screenshotTrigger");
        Intrinsics.checkNotNullParameter(placementShow, "$placementShow");
        ScreenshotTaker screenshotTaker = ScreenshotUtils.screenshotTaker;
        String marketingName = adapter.getMarketingName();
        Intrinsics.checkNotNullExpressionValue(marketingName, "adapter.marketingName");
        // Capture mode per ad type: interstitial 2, rewarded 1, anything else 0
        int adTypeId = 2;
        switch (adType) {
            case INTERSTITIAL:
                break;
            case REWARDED:
                adTypeId = 1;
                break;
            default:
                adTypeId = 0;
                break;
        }
        Bitmap activityScreenshot = screenshotTaker.captureActivity(marketingName, activity, adTypeId);
        if (activityScreenshot != null) {
            String marketingVersion = adapter.getMarketingVersion();
            Intrinsics.checkNotNullExpressionValue(marketingVersion, "adapter.marketingVersion");
            reporter.reportScreenshot(activityScreenshot, maxWidth, quality, screenshotFormat, marketingVersion, screenshotTrigger, placementShow);
        }
    }

    /**
     * Body of the delayed impression task. It looks up the foreground activity only when the delay
     * has passed, so the shot shows whatever is in front at that moment; with no foreground
     * activity nothing is captured or reported. A found activity goes to takeActivityScreenshot,
     * which queues the actual capture on the executor again.
     */
    public static final void captureImpressionScreenshot(ActivityProvider activityProvider, ScreenshotReporter reporter, NetworkAdapter adapter, Constants.AdType adType, ImageFormat screenshotFormat, int quality, int maxWidth, EventType screenshotTrigger, PlacementShow placementShow) {
        Intrinsics.checkNotNullParameter(activityProvider, "$activityProvider");
        Intrinsics.checkNotNullParameter(reporter, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(adType, "$adType");
        Intrinsics.checkNotNullParameter(screenshotFormat, "$screenshotFormat");
        Intrinsics.checkNotNullParameter(screenshotTrigger, "$screenshotTrigger");
        Intrinsics.checkNotNullParameter(placementShow, "$placementShow");
        Activity foregroundActivity = activityProvider.getForegroundActivity();
        if (foregroundActivity != null) {
            reporter.takeActivityScreenshot(foregroundActivity, adapter, adType, screenshotFormat, quality, maxWidth, screenshotTrigger, placementShow);
        }
    }

    /**
     * Public entry that queues captureActivityBitmap on the executor with no delay. It repeats the
     * API 26 check because it can also be called directly, not only from the scheduled paths.
     */
    public final void takeActivityScreenshot(Activity activity, NetworkAdapter adapter, Constants.AdType adType, ImageFormat screenshotFormat, int quality, int maxWidth, EventType screenshotTrigger, PlacementShow placementShow) {
        if (Build.VERSION.SDK_INT < 26) {
            Logger.debug("AdImageReporter - Unable to take the pic; the OS is below Android O");
        } else {
            this.executor.execute(() -> captureActivityBitmap(adapter, activity, this, adType, maxWidth, quality, screenshotFormat, screenshotTrigger, placementShow));
        }
    }

    /**
     * View counterpart of captureActivityBitmap. It captures only the given view, uses no ad type
     * mode, and reports the bitmap the same way; a null bitmap is dropped silently.
     */
    public static final void captureViewBitmap(NetworkAdapter adapter, View view, ScreenshotReporter reporter, int maxWidth, int quality, ImageFormat screenshotFormat, EventType screenshotTrigger, PlacementShow placementShow) {
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(view, "$view");
        Intrinsics.checkNotNullParameter(reporter, "this$0");
        Intrinsics.checkNotNullParameter(screenshotFormat, "$screenshotFormat");
        Intrinsics.checkNotNullParameter(screenshotTrigger, "$screenshotTrigger");
        Intrinsics.checkNotNullParameter(placementShow, "$placementShow");
        ScreenshotTaker screenshotTaker = ScreenshotUtils.screenshotTaker;
        String marketingName = adapter.getMarketingName();
        Intrinsics.checkNotNullExpressionValue(marketingName, "adapter.marketingName");
        Bitmap viewScreenshot = screenshotTaker.captureView(marketingName, view);
        if (viewScreenshot != null) {
            String marketingVersion = adapter.getMarketingVersion();
            Intrinsics.checkNotNullExpressionValue(marketingVersion, "adapter.marketingVersion");
            reporter.reportScreenshot(viewScreenshot, maxWidth, quality, screenshotFormat, marketingVersion, screenshotTrigger, placementShow);
        }
    }

    /**
     * Body of the delayed click task. Unlike the impression path, it uses the activity fixed at
     * scheduling time, even if another activity is in front when the delay ends.
     */
    public static final void runActivityCapture(ScreenshotReporter reporter, Activity activity, NetworkAdapter adapter, Constants.AdType adType, ImageFormat screenshotFormat, int quality, int maxWidth, EventType screenshotTrigger, PlacementShow placementShow) {
        Intrinsics.checkNotNullParameter(reporter, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(adType, "$adType");
        Intrinsics.checkNotNullParameter(screenshotFormat, "$screenshotFormat");
        Intrinsics.checkNotNullParameter(screenshotTrigger, "$screenshotTrigger");
        Intrinsics.checkNotNullParameter(placementShow, "$placementShow");
        reporter.takeActivityScreenshot(activity, adapter, adType, screenshotFormat, quality, maxWidth, screenshotTrigger, placementShow);
    }

    /**
     * Scales the bitmap, compresses it in the given format, base64-encodes it and sends one
     * SNOOPY_AD_SCREENSHOT event. The bitmap that gets compressed is recycled, so callers must not
     * draw or reuse it afterwards. With maxWidth 0 that is the bitmap passed in; otherwise it is
     * the one from createScaledBitmap. If compression throws, the stream is closed, the error
     * propagates to the calling task and no event is sent.
     */
    public final void reportScreenshot(Bitmap bitmap, int maxWidth, int quality, ImageFormat screenshotFormat, String networkVersion, EventType screenshotTrigger, PlacementShow placementShow) {
        ImageFormat imageFormat = screenshotFormat;
        EventType eventType = screenshotTrigger;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(imageFormat, "screenshotFormat");
        Intrinsics.checkNotNullParameter(networkVersion, "networkVersion");
        Intrinsics.checkNotNullParameter(eventType, "screenshotTrigger");
        Intrinsics.checkNotNullParameter(placementShow, "placementShow");
        // A maxWidth of 0 keeps the original size. Any other value sets the shorter side to
        // maxWidth and scales the longer side by the same factor, which also enlarges images
        // smaller than that. Example: 1080x1920 with maxWidth 540 gives factor 0.5 and a 540x960
        // bitmap.
        if (maxWidth != 0) {
            double min = ((double) maxWidth) / ((double) Math.min(bitmap.getWidth(), bitmap.getHeight()));
            // The int casts truncate, so an odd longer side loses its fraction: 1080x1921 at
            // factor 0.5 gives 540x960, not 960.5.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (((double) bitmap.getWidth()) * min), (int) (min * ((double) bitmap.getHeight())), true);
            Intrinsics.checkNotNullExpressionValue(bitmap, "createScaledBitmap(this, width, height, filter)");
        }
        // Quality is clamped to 0..100, so 150 becomes 100 and -5 becomes 0. The clamped value is
        // the one passed to compress and, for formats other than PNG, the one reported.
        int normQuality = RangesKt.coerceIn(quality, 0, 100);
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(imageFormat, "screenshotFormat");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] encoded;
        try {
            bitmap.compress(imageFormat.compressFormat, RangesKt.coerceIn(normQuality, 0, 100), byteArrayOutputStream);
            // Recycling comes right after compress, once the bytes are in the stream. If compress
            // throws, this line is skipped and the bitmap is not recycled.
            bitmap.recycle();
            // java.util.Base64 exists only from API 26, which matches the API checks in the
            // scheduling methods.
            encoded = Base64.getEncoder().encode(byteArrayOutputStream.toByteArray());
            Intrinsics.checkNotNullExpressionValue(encoded, "getEncoder().encode(it.toByteArray())");
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(byteArrayOutputStream, th);
            }
        }
        // Success path: closes the stream with no pending error. The catch block above closes it
        // and rethrows on failure.
        CloseableKt.closeFinally(byteArrayOutputStream, null);
        // Base64 output is plain ASCII, so reading it as UTF-8 yields the same characters.
        String imageBase64 = new String(encoded, Charsets.UTF_8);
        this.clockHelper.getClass();
        // Latency is the time in milliseconds from the placement's recorded show success to now,
        // measured after scaling and encoding. For example, a show at 10000 and a report at 12500
        // give 2500.
        long currentTimeMillis = System.currentTimeMillis() - ((Number) placementShow.showSuccessTimestamp.getValue(placementShow, PlacementShow.DELEGATED_PROPERTIES[0])).longValue();
        AnalyticsReporter analyticsReporter = this.analyticsReporter;
        analyticsReporter.getClass();
        Intrinsics.checkNotNullParameter(placementShow, "placementShow");
        Intrinsics.checkNotNullParameter(networkVersion, "networkVersion");
        Intrinsics.checkNotNullParameter(eventType, "trigger");
        Intrinsics.checkNotNullParameter(imageBase64, "base64Image");
        Intrinsics.checkNotNullParameter(imageFormat, "imageFormat");
        // The event carries the mediation request payload, the network model with the adapter's
        // version as ad source, and headers from the placement's current pricing, plus the custom
        // parameters added below.
        AnalyticsEvent event = analyticsReporter.eventFactory.createEvent(AnalyticsEventType.SNOOPY_AD_SCREENSHOT);
        event.payload = AnalyticsReporter.buildPayload(placementShow.placementRequestResult.getMediationRequest());
        event.adSource = AnalyticsReporter.buildInstanceDataWithSource(placementShow.getNetworkModel(), networkVersion);
        event.headers = AnalyticsReporter.buildHeaders(placementShow.currentPricing);
        // triggered_by holds the trigger's value string. The trigger is IMPRESSION for the delayed
        // activity shot, CLICK for the click shot, or whatever the caller passed for a view shot.
        String value = eventType.value;
        Intrinsics.checkNotNullParameter("triggered_by", "key");
        event.customParams.put("triggered_by", value);
        Intrinsics.checkNotNullParameter("screenshot_data", "key");
        event.customParams.put("screenshot_data", imageBase64);
        String extension = imageFormat.extension;
        Intrinsics.checkNotNullParameter("screenshot_format", "key");
        event.customParams.put("screenshot_format", extension);
        // PNG is lossless, so its quality is always reported as 100
        int reportedQuality = 100;
        if (imageFormat != ImageFormat.PNG) {
            reportedQuality = normQuality;
        }
        Integer valueOf = Integer.valueOf(reportedQuality);
        Intrinsics.checkNotNullParameter("screenshot_quality", "key");
        event.customParams.put("screenshot_quality", valueOf);
        Long latency = currentTimeMillis;
        Intrinsics.checkNotNullParameter("latency", "key");
        event.customParams.put("latency", latency);
        // Orientation comes from the reporter's context display metrics at report time, not from
        // the captured image. A display whose width equals its height counts as portrait.
        DisplayMetrics displayMetrics = analyticsReporter.screenUtils.context.getResources().getDisplayMetrics();
        String deviceOrientation = displayMetrics.widthPixels > displayMetrics.heightPixels ? "landscape" : "portrait";
        Intrinsics.checkNotNullParameter("device_orientation", "key");
        event.customParams.put("device_orientation", deviceOrientation);
        // Forwarding happens on the thread that called reportScreenshot; for the capture tasks,
        // that is an executor thread.
        EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, event, "event", event, false);
    }

    /**
     * The trigger is fixed to IMPRESSION. The task is scheduled after delay milliseconds, and a
     * delay of zero or less makes it eligible to run at once. The activity is chosen from the
     * provider only when the task runs.
     */
    public final void scheduleImpressionScreenshot(ActivityProvider activityProvider, NetworkAdapter adapter, Constants.AdType adType, ImageFormat screenshotFormat, int quality, int maxWidth, PlacementShow placementShow, long delay) {
        EventType screenshotTrigger = EventType.IMPRESSION;
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(screenshotFormat, "screenshotFormat");
        Intrinsics.checkNotNullParameter(screenshotTrigger, "screenshotTrigger");
        Intrinsics.checkNotNullParameter(placementShow, "placementShow");
        if (Build.VERSION.SDK_INT < 26) {
            Logger.debug("AdImageReporter - Unable to take the pic; the OS is below Android O");
            return;
        }
        this.executor.schedule(() -> {
            captureImpressionScreenshot(activityProvider, this, adapter, adType, screenshotFormat, quality, maxWidth, screenshotTrigger, placementShow);
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * The trigger is fixed to CLICK, and the activity reference is captured at scheduling time.
     * After the delay, the task passes through takeActivityScreenshot, which queues the capture
     * again, so the shot is taken a little after the delay.
     */
    public final void scheduleClickScreenshot(Activity activity, NetworkAdapter adapter, Constants.AdType adType, ImageFormat screenshotFormat, int quality, int maxWidth, PlacementShow placementShow, long delay) {
        EventType screenshotTrigger = EventType.CLICK;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(screenshotFormat, "screenshotFormat");
        Intrinsics.checkNotNullParameter(screenshotTrigger, "screenshotTrigger");
        Intrinsics.checkNotNullParameter(placementShow, "placementShow");
        if (Build.VERSION.SDK_INT < 26) {
            Logger.debug("AdImageReporter - Unable to take the pic; the OS is below Android O");
            return;
        }
        this.executor.schedule(() -> {
            runActivityCapture(this, activity, adapter, adType, screenshotFormat, quality, maxWidth, screenshotTrigger, placementShow);
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Unlike the other two schedulers, the caller picks the trigger and no ad type is involved.
     * The view is captured inside the scheduled task itself, with no second hop.
     */
    public final void scheduleViewScreenshot(NetworkAdapter adapter, View view, ImageFormat screenshotFormat, int quality, int maxWidth, EventType screenshotTrigger, PlacementShow placementShow, long delay) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(screenshotFormat, "screenshotFormat");
        Intrinsics.checkNotNullParameter(screenshotTrigger, "screenshotTrigger");
        Intrinsics.checkNotNullParameter(placementShow, "placementShow");
        if (Build.VERSION.SDK_INT < 26) {
            Logger.debug("AdImageReporter - Unable to take the pic; the OS is below Android O");
            return;
        }
        this.executor.schedule(() -> {
            captureViewBitmap(adapter, view, this, maxWidth, quality, screenshotFormat, screenshotTrigger, placementShow);
        }, delay, TimeUnit.MILLISECONDS);
    }
}
