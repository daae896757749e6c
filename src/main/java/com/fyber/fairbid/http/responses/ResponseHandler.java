package com.fyber.fairbid.http.responses;

import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Reads an HTTP response's body into a T, then is told the outcome: success for a 2xx status,
 * error otherwise or when the request or the reading failed.
 */
public interface ResponseHandler<T> {
    /**
     * Its result is the body later handed to onSuccess or onError; a throw here counts as a failed
     * read.
     */
    T process(int statusCode, String contentType, InputStream inputStream) throws IOException, JSONException;

    void onSuccess(int statusCode, Map<String, ? extends List<String>> headers, T body);

    void onError(int statusCode, Map<String, ? extends List<String>> headers, T body, String message);
}
