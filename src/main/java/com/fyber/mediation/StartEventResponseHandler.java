/*
 * Handles the server reply to start event 2000. process parses the body into a JSONObject, and an
 * empty body becomes an empty object. isSuccess requires an init_timestamp in the response. It
 * stores that timestamp in the cooldown timer, fills any first-start install timestamps still
 * unset, and releases the next queued analytics event. A missing timestamp and a transport failure
 * both go to reportStartEventFailure. That callback must be assigned before either path runs, or
 * an uninitialized-property exception is thrown.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Logger;

import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class StartEventResponseHandler extends ResponseHandlerBase {
    public final CooldownTimer dataHolder;
    public final QueuingEventSender queuingEventSender;
    public final InstallMetrics installMetricsManager;
    public final LogSink logger;
    /**
     * Assigned after construction; onFailure and the missing-timestamp path in isSuccess both
     * throw while it is null.
     */
    public Function2<? super Integer, ? super String, Unit> reportStartEventFailure;

    public StartEventResponseHandler(CooldownTimer dataHolder, QueuingEventSender queuingEventSender, InstallMetrics installMetricsManager) {
        // The logger is always LogBridge.instance; callers cannot supply one.
        LogBridge logger = LogBridge.instance;
        Intrinsics.checkNotNullParameter(dataHolder, "dataHolder");
        Intrinsics.checkNotNullParameter(queuingEventSender, "queuingEventSender");
        Intrinsics.checkNotNullParameter(installMetricsManager, "installMetricsManager");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.dataHolder = dataHolder;
        this.queuingEventSender = queuingEventSender;
        this.installMetricsManager = installMetricsManager;
        this.logger = logger;
    }

    @Override // com.fyber.mediation.ResponseHandlerBase
    public final void onFailure(int statusCode, Object response, String errorMessage) {
        JSONObject jSONObject = (JSONObject) response;
        Function2<? super Integer, ? super String, Unit> pVar = this.reportStartEventFailure;
        if (pVar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reportStartEventFailure");
            throw null;
        }
        // The status code and error message are reported before any logging is done.
        pVar.invoke(Integer.valueOf(statusCode), errorMessage);
        String str = "[StartEventResponseHandler] Error (status code: " + statusCode + ") while sending event 2000:\nError message: " + ((Object) errorMessage);
        try {
            // toString(2) pretty-prints with two-space indents; a null response appends the text
            // null.
            str = str + "\nError feedback from server:\n" + (jSONObject == null ? null : jSONObject.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.logger.error(str);
    }

    @Override // com.fyber.mediation.ResponseHandlerBase
    public final boolean isSuccess(int statusCode, Object response) {
        try {
            JSONObject jSONObject = (JSONObject) response;
            this.logger.debug("StartEventResponseHandler - Event 2000 reported successfully - Status code: " + statusCode);
            long optLong;
            // -1 marks both a null response and a missing or non-numeric key, so a server value of
            // exactly -1 also takes this failure path.
            if (jSONObject == null || (optLong = jSONObject.optLong("init_timestamp", -1L)) == -1) {
                String serverResponse = jSONObject == null ? null : jSONObject.toString(2);
                this.logger.debug(Intrinsics.stringPlus("[StartEventResponseHandler] - The start event didn't get a valid timestamp from the server -> \n", serverResponse));
                Function2<? super Integer, ? super String, Unit> pVar = this.reportStartEventFailure;
                if (pVar != null) {
                    pVar.invoke(Integer.valueOf(statusCode), "Missing \"init_timestamp\" key on the response");
                    // Returns false after reporting, without touching the timer, the install
                    // metrics or the event queue.
                    return false;
                }
                Intrinsics.throwUninitializedPropertyAccessException("reportStartEventFailure");
                throw null;
            }
            this.logger.debug(Intrinsics.stringPlus("[StartEventResponseHandler] - The start event got a valid timestamp from the server -> ", optLong));
            this.dataHolder.setTimestamp(optLong);
            InstallMetrics installMetrics = this.installMetricsManager;
            // Each first-start timestamp is written only while its stored value is the -1 default:
            // a stored 500 stays, and -1 becomes the new timestamp.
            if (installMetrics.dataStore.preferences.getLong("first_app_version_start_timestamp", -1L) == -1) {
                installMetrics.dataStore.setFirstAppVersionStartTimestamp(optLong);
            }
            if (installMetrics.dataStore.preferences.getLong("first_sdk_start_timestamp", -1L) == -1) {
                installMetrics.dataStore.setFirstSdkStartTimestamp(optLong);
            }
            if (installMetrics.dataStore.preferences.getLong("first_sdk_version_start_timestamp", -1L) == -1) {
                installMetrics.dataStore.setFirstSdkVersionStartTimestamp(optLong);
            }
            QueuingEventSender queuingEventSender = this.queuingEventSender;
            // Sends one queued event; if none is pending, the sender is marked idle, and that flag
            // only changes from false to true.
            AnalyticsEvent poll = queuingEventSender.pendingEvents.poll();
            if (poll != null) {
                Logger.debug(Intrinsics.stringPlus("[QueuingEventSender] The event ", poll.sessionData.eventId) + " will now be sent");
                queuingEventSender.send(poll, false);
            } else {
                queuingEventSender.isIdle.compareAndSet(false, true);
            }
            return true;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unwrapped, so callers see the same exception type.
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.fyber.mediation.ResponseHandlerBase
    public final Object process(int statusCode, String contentType, InputStream inputStream) throws IOException, JSONException {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        String body = StreamUtils.readToString(inputStream);
        // An empty body becomes {}, so parsing yields an empty object that isSuccess then rejects
        // for lacking init_timestamp.
        String obj = body.length() > 0 ? body : null;
        if (obj == null) {
            obj = "{}";
        }
        return new JSONObject(obj);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
