/*
 * Builds a JSON body from the request's config, flags and extras, then runs the POST in the same
 * call. A failure while building ends the run, and then no request is made.
 */
package com.fyber.mediation;

import com.fyber.fairbid.http.connection.HttpClient;
import com.fyber.fairbid.http.requests.JsonPostBodyProvider;
import com.fyber.fairbid.internal.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sends one install report: POSTs the app id, the user id, the app's package, the flags and the
 * extra parameters to the request's address, on the thread that runs it.
 */
public final class InstallReportTask implements Runnable {
    public final RequestOptions request;
    public final ExtraSettings listener;

    public InstallReportTask(RequestOptions request, ExtraSettings listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        JSONObject body = new JSONObject();
        try {
            body.put("app_id", request.sdkConfig.appId);
            body.put("user_id", request.sdkConfig.userId);
            // The static context is set only once ContextInitializer.init has run; before that,
            // the report goes out without bundle_id.
            if (ContextInitializer.applicationContext != null) {
                body.put("bundle_id", ContextInitializer.applicationContext.getPackageName());
            }
            body.put("install", request.isInstall);
            body.put("fallback", request.fallback);
            // Extras are put last, so an extra that shares a key with a field above replaces it:
            // for example, an extra "install" entry wins over request.isInstall.
            if (request.extraParams != null) {
                for (Map.Entry<String, Object> entry : request.extraParams.entrySet()) {
                    body.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            // A JSONException, such as JSONObject.put rejecting a NaN or infinite double among the
            // extras, abandons the report, and nothing is sent.
            Logger.warn("InstallReportTask - the report could not be built: " + e.getMessage());
            return;
        }
        // No result is checked or returned once the request has run.
        HttpClient.createHttpConnectionBuilder(request.url).withPostBodyProvider(new JsonPostBodyProvider(body)).build().run();
    }
}
