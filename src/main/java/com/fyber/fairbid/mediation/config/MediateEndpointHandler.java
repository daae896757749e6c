package com.fyber.fairbid.mediation.config;

import com.fyber.fairbid.http.connection.HttpClient;
import com.fyber.fairbid.http.requests.JsonPostBodyProvider;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;
import com.fyber.mediation.AdEvent;
import com.fyber.mediation.AdapterStatusMapperKt;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Asks the mediate endpoint for the mediation config and takes its answers: the config goes into
 * {@link MediationConfig} and its placements into the {@link PlacementsHandler}; the listener is
 * told of each answer, with the response headers, or of the failure.
 */
public final class MediateEndpointHandler {
    /** The system property that points the mediate request at another server. */
    public static final String ENDPOINT_PROPERTY = "fairbid.mediate.endpoint";
    /** The mediate address when no setting names one (the code names none; this is ours). */
    public static final String DEFAULT_URL = "https://fev.fyber.com/mediate";

    /** Told of each mediate answer. */
    public interface Listener {
        void onConfigLoaded(Map<String, ? extends List<String>> headers, boolean isTestSuite);

        void onConfigFailed(int statusCode, String errorMessage, boolean isTestSuite);
    }

    public final Requester requester = new Requester();
    public final MediationConfig mediationConfig;
    public final PlacementsHandler placementsHandler;
    private final AdEvent requestParams;
    private final Executor executor;
    /**
     * Volatile and read once into a local, so clearing it between the null check and the call
     * cannot throw.
     */
    public volatile Listener listener;

    /** requestParams gives the request's body: the app, device and user parameters. */
    public MediateEndpointHandler(MediationConfig mediationConfig, PlacementsHandler placementsHandler, AdEvent requestParams, Executor executor) {
        this.mediationConfig = mediationConfig;
        this.placementsHandler = placementsHandler;
        this.requestParams = requestParams;
        this.executor = executor;
    }

    /** A config answer: loads it and hands on its placements. */
    public void onResponse(JSONObject config, Map<String, ? extends List<String>> headers, boolean isTestSuite) {
        // The config is loaded first because the placements handed on are the ones of this answer.
        mediationConfig.load(config);
        placementsHandler.setPlacements(mediationConfig.getPlacements());
        Logger.debug("MediateEndpointHandler - config loaded with " + mediationConfig.getPlacements().size() + " placements");
        Listener current = listener;
        if (current != null) {
            current.onConfigLoaded(headers, isTestSuite);
        }
    }

    public void onFailure(int statusCode, String errorMessage, boolean isTestSuite) {
        Logger.warn("MediateEndpointHandler - the config request failed (" + statusCode + "): " + errorMessage);
        Listener current = listener;
        if (current != null) {
            current.onConfigFailed(statusCode, errorMessage, isTestSuite);
        }
    }

    /** Sends the mediate request. */
    public final class Requester {
        /** POSTs the request parameters (and the Test Suite flag) on the executor; the callback gets the answer. */
        public void request(MediateEndpointCallback callback, boolean isTestSuite) {
            executor.execute(() -> {
                JSONObject body;
                try {
                    // Built on the executor. A JSONException here reaches the callback as status
                    // -1 with empty headers and a null body, so the callback falls back to the
                    // message.
                    body = AdapterStatusMapperKt.toJsonObject(requestParams.getParams());
                    body.put("test_suite", isTestSuite);
                } catch (JSONException e) {
                    callback.onError(-1, java.util.Collections.emptyMap(), null, "The request could not be built: " + e.getMessage());
                    return;
                }
                // The system property is read on every request, so setting it changes the endpoint
                // for the next request.
                HttpClient.createHttpConnectionBuilder(System.getProperty(ENDPOINT_PROPERTY, DEFAULT_URL))
                        .withPostBodyProvider(new JsonPostBodyProvider(body))
                        .withResponseHandler(callback)
                        .build()
                        .trigger(executor);
            });
        }
    }
}
