package com.fyber.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import com.fyber.fairbid.internal.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * Keeps crash reports until the events server has them: a report is stored in the app's
 * preferences before it is sent, so a crash that kills the app, or one from when neither the SDK
 * nor the offer wall had started, is not lost. Once a report is delivered it is dropped, and the
 * reports still stored are sent (each dropped when delivered).
 */
public final class CrashReportUtils {
    private static final String PREFERENCES = "mediation_crash_reports";

    private final SharedPreferences preferences;
    private final EventReporter eventSender;
    private volatile String current;

    public CrashReportUtils(Context context, EventReporter eventSender) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.eventSender = eventSender;
    }

    /** Stores the report; it is the one being sent until the next report is prepared. */
    public void prepareEvent(AnalyticsEvent event) {
        SessionData session = event.sessionData;
        // The key is made from the session's values. For example, event 7 at timestamp 1700000000
        // with counter 3 gives "7-1700000000-3". Two reports with the same three values share a
        // key, and the later one replaces the earlier.
        String key = session.eventId + "-" + session.timestamp + "-" + session.sessionCounter;
        // current is set even if storing fails. Removing a key that was never stored changes
        // nothing.
        current = key;
        try {
            // commit writes before returning, so the report is on disk before it is sent and
            // survives a crash that follows.
            preferences.edit().putString(key, AdapterStatusMapperKt.toJsonObject(event.getData()).toString()).commit();
        } catch (JSONException e) {
            Logger.error("CrashReportUtils - the crash report could not be stored", e);
        }
    }

    /** Drops the report just delivered and sends the others that are stored. */
    public void sendPendingReports() {
        // The report just delivered is dropped first so the loop below does not send it again.
        preferences.edit().remove(current).commit();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            final String key = entry.getKey();
            try {
                // A stored value that is not a String throws ClassCastException, and the catch
                // below drops it.
                JSONObject report = new JSONObject((String) entry.getValue());
                int eventId = report.getJSONObject("session").getInt("event_id");
                EventResponseHandler handler = new EventResponseHandler(eventId);
                handler.listeners.add(new ResponseHandlerBase.Callback() {
                    @Override
                    public void onSuccess() {
                        // A report is removed only once it is delivered. After a failure it stays
                        // and is sent on the next pass.
                        preferences.edit().remove(key).commit();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
                // The event id is sent both in the body and as a header.
                eventSender.sendEventData(report, handler, Collections.singletonMap("X-FairBid-EventId", String.valueOf(eventId)));
            } catch (JSONException | ClassCastException e) {
                Logger.error("CrashReportUtils - dropping an unreadable crash report", e);
                // An unreadable report is dropped so that it does not fail again on every later
                // pass.
                preferences.edit().remove(key).commit();
            }
        }
    }
}
