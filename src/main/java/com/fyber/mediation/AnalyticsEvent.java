package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.internal.TrackingIdsUtils;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One analytics event: its session data (with the event's id), the parts that reporters fill in
 * (the ad source, the request payload, the auction's headers, privacy, framework, placement and ad
 * info, the adapters' statuses) and its custom parameters. {@link #getData()} gives the event as
 * the events server gets it.
 */
public final class AnalyticsEvent {
    public SessionData sessionData;
    public AdEvent adSource;
    public AdEvent payload;
    public ExtraHeaders headers;
    public AdEvent privacyData;
    public AdEvent frameworkInfo;
    public AdEvent placementData;
    public AdEvent adInfo;
    public AdEvent offerWallInfo;
    public AdEvent trackingInfo;
    /** The network adapters' statuses, for the mediation start event. */
    public List<?> adapterStatuses;
    /**
     * Keeps insertion order, so "details" lists parameters in the order they were put.
     */
    public final Map<String, Object> customParams = new LinkedHashMap<>();

    public AnalyticsEvent(SessionData sessionData, AdEvent adSource, AdEvent payload, ExtraHeaders headers, AdEvent privacyData,
                          AdEvent frameworkInfo, AdEvent placementData, AdEvent adInfo, AdEvent offerWallInfo, AdEvent trackingInfo) {
        this.sessionData = sessionData;
        this.adSource = adSource;
        this.payload = payload;
        this.headers = headers;
        this.privacyData = privacyData;
        this.frameworkInfo = frameworkInfo;
        this.placementData = placementData;
        this.adInfo = adInfo;
        this.offerWallInfo = offerWallInfo;
        this.trackingInfo = trackingInfo;
    }

    /**
     * A copy of the event with its own custom parameters. A bit set in defaultsMask keeps the
     * event's own part: 4 the ad source, 8 the payload, 16 the headers; a cleared bit takes the
     * argument instead (1023 keeps all).
     */
    public static AnalyticsEvent copy(AnalyticsEvent event, AdEvent adSource, AdEvent payload, ExtraHeaders headers, int defaultsMask) {
        // Only the ad source, payload and headers depend on the mask; every other part is always
        // the event's own. For example, mask 12 keeps the event's ad source and payload and takes
        // the headers argument.
        AnalyticsEvent copy = new AnalyticsEvent(event.sessionData,
                (defaultsMask & 4) != 0 ? event.adSource : adSource,
                (defaultsMask & 8) != 0 ? event.payload : payload,
                (defaultsMask & 16) != 0 ? event.headers : headers,
                event.privacyData, event.frameworkInfo, event.placementData, event.adInfo, event.offerWallInfo, event.trackingInfo);
        // Only the map is new; its values are the same objects. Adding to the copy's parameters
        // leaves the event's unchanged. adapterStatuses is not carried over.
        copy.customParams.putAll(event.customParams);
        return copy;
    }

    /** The event as nested maps: each part under its name, the custom parameters under "details". */
    public Map<String, Object> getData() {
        Map<String, Object> data = new LinkedHashMap<>();
        put(data, "session", sessionData);
        put(data, "ad_source", adSource);
        put(data, "payload", payload);
        // Headers are an ExtraHeaders, not an AdEvent, so they are put by their own accessor.
        if (headers != null) {
            data.put("headers", headers.headers());
        }
        put(data, "privacy", privacyData);
        put(data, "framework", frameworkInfo);
        put(data, "placement", placementData);
        put(data, "ad", adInfo);
        put(data, "offer_wall", offerWallInfo);
        put(data, "tracking", trackingInfo);
        if (adapterStatuses != null) {
            List<Object> adapters = new ArrayList<>();
            for (Object status : adapterStatuses) {
                // A status that is an AdEvent is put as its params; any other status goes in as it
                // is.
                adapters.add(status instanceof AdEvent ? ((AdEvent) status).getParams() : status);
            }
            data.put("adapters", adapters);
        }
        // A new map, so later changes to customParams do not alter data already returned.
        data.put("details", new LinkedHashMap<>(customParams));
        return data;
    }

    private static void put(Map<String, Object> data, String key, AdEvent part) {
        // A null part is left out rather than put under its key as null.
        if (part != null) {
            data.put(key, part.getParams());
        }
    }

    /**
     * Makes events of a type, with the current session: the type's id, the time, the SDK session
     * and the user session, and the connection.
     */
    public static class AnalyticsEventFactory {
        private final Context context;
        private final Utils.ClockHelper clockHelper;
        private final TrackingIdsUtils trackingIdsUtils;
        private final UserSessionTracker userSessionTracker;
        /**
         * Numbers this factory's events from 1; each event's session data gets the next number.
         */
        private int eventCounter;

        public AnalyticsEventFactory(Context context, Utils.ClockHelper clockHelper, TrackingIdsUtils trackingIdsUtils,
                                     UserSessionTracker userSessionTracker) {
            this.context = context;
            this.clockHelper = clockHelper;
            this.trackingIdsUtils = trackingIdsUtils;
            this.userSessionTracker = userSessionTracker;
        }

        public AnalyticsEvent createEvent(AnalyticsEventType type) {
            int counter;
            synchronized (this) {
                // Incremented under the lock, so concurrent calls each get a distinct number.
                counter = ++eventCounter;
            }
            SessionData sessionData = new SessionData(type.id, clockHelper.currentTimeMillis(), counter,
                    trackingIdsUtils.sdkSessionId, ConnectionUtils.connectionType(context),
                    userSessionTracker.getCurrentSession().getId()) {
            };
            // Every other part starts null for reporters to fill in.
            return new AnalyticsEvent(sessionData, null, null, null, null, null, null, null, null, null);
        }
    }
}
