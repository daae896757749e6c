/*
 * Sends analytics events one per request as a JSON POST. sendEvent turns the event's data into a
 * JSON object and attaches the event id as the X-FairBid-EventId header. It then hands both to
 * sendEventData, which wraps the object in a one-element "events" array and builds the HTTP
 * request. That request is triggered on the held executor and its response goes to the caller's
 * handler. The endpoint comes from a system property with a fixed default. Errors while building
 * JSON are logged as warnings rather than thrown.
 */
package com.fyber.mediation;

import com.fyber.fairbid.http.connection.HttpClient;
import com.fyber.fairbid.http.requests.JsonPostBodyProvider;
import com.fyber.fairbid.http.responses.ResponseHandler;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventReporter {
    /** The system property that points the events at another server. */
    public static final String EVENTS_ENDPOINT_PROPERTY = "fairbid.events.endpoint";

    public final ExecutorHolder executor;
    public final LogSink logger;

    public EventReporter(ExecutorHolder executorHolder, LogSink logger) {
        Intrinsics.checkNotNullParameter(executorHolder, "payloadSender");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.executor = executorHolder;
        this.logger = logger;
    }

    public final <T> void sendEvent(AnalyticsEvent analyticsEvent, ResponseHandler<T> responseHandler) {
        JSONObject eventJson;
        Intrinsics.checkNotNullParameter(analyticsEvent, "event");
        Intrinsics.checkNotNullParameter(responseHandler, "responseHandler");
        try {
            eventJson = AdapterStatusMapperKt.toJsonObject(analyticsEvent.getData());
            Intrinsics.checkNotNullParameter(analyticsEvent, "event");
            // The id is sent as a decimal string, so event id 42 becomes the header value "42".
            Map singletonMap = Collections.singletonMap("X-FairBid-EventId", String.valueOf(analyticsEvent.sessionData.eventId));
            Intrinsics.checkNotNullExpressionValue(singletonMap, "singletonMap(HEADER_EVENT_ID, eventId.toString())");
            sendEventData(eventJson, responseHandler, singletonMap);
        } catch (JSONException e) {
            // A conversion error drops the event: it is logged with its id, no request is made,
            // and responseHandler is never called.
            this.logger.warn("Sending event " + analyticsEvent.sessionData.eventId + " failed on attaching data: " + e.getMessage());
        }
    }

    public final <T> void sendEventData(JSONObject jSONObject, ResponseHandler<T> responseHandler, Map<String, String> map) {
        Intrinsics.checkNotNullParameter(jSONObject, "eventDataJSON");
        Intrinsics.checkNotNullParameter(responseHandler, "responseHandler");
        Intrinsics.checkNotNullParameter(map, "headers");
        // The body has the form {"events": [event]}, one event per request.
        JSONArray put = new JSONArray().put(jSONObject);
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("events", put);
        } catch (JSONException e) {
            this.logger.warn("Sending events failed: " + e.getMessage());
        }
        this.executor.getClass();
        // The property is read on every call, so setting it later redirects the following sends;
        // headers and handler are passed through from the caller unchanged.
        HttpClient.createHttpConnectionBuilder(System.getProperty(EVENTS_ENDPOINT_PROPERTY, "https://fev.fyber.com/event")).withPostBodyProvider(new JsonPostBodyProvider(jSONObject2)).withHeaders(map).withResponseHandler(responseHandler).build().trigger(this.executor.executor);
    }
}
