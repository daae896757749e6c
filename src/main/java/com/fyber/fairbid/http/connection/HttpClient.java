package com.fyber.fairbid.http.connection;

import com.fyber.fairbid.http.requests.DefaultUserAgentProvider;
import com.fyber.fairbid.http.requests.PostBodyProvider;
import com.fyber.fairbid.http.responses.ResponseHandler;
import com.fyber.fairbid.internal.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Makes HTTP requests with HttpURLConnection: a GET, or a POST when a body is given; the
 * response goes to the response handler, if any.
 */
public final class HttpClient {
    public static final int TIMEOUT_MILLIS = 15_000;

    private HttpClient() {
    }

    public static HttpConnectionBuilder createHttpConnectionBuilder(String url) {
        return new HttpConnectionBuilder(url);
    }

    public static final class HttpConnectionBuilder {
        private final String url;
        private final Map<String, String> headers = new HashMap<>();
        private PostBodyProvider postBodyProvider;
        private ResponseHandler<?> responseHandler;

        HttpConnectionBuilder(String url) {
            this.url = url;
        }

        public HttpConnectionBuilder withPostBodyProvider(PostBodyProvider postBodyProvider) {
            this.postBodyProvider = postBodyProvider;
            return this;
        }

        public HttpConnectionBuilder withHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public HttpConnectionBuilder withUserAgentProvider(DefaultUserAgentProvider userAgentProvider) {
            this.headers.put("User-Agent", userAgentProvider.getUserAgent());
            return this;
        }

        public HttpConnectionBuilder withResponseHandler(ResponseHandler<?> responseHandler) {
            this.responseHandler = responseHandler;
            return this;
        }

        public Request<?> build() {
            return new Request<>(url, new HashMap<>(headers), postBodyProvider, responseHandler);
        }
    }

    /**
     * One request, made on an executor by {@link #trigger}.
     */
    public static final class Request<T> implements Runnable {
        private final String url;
        private final Map<String, String> headers;
        private final PostBodyProvider postBodyProvider;
        private final ResponseHandler<T> responseHandler;

        Request(String url, Map<String, String> headers, PostBodyProvider postBodyProvider, ResponseHandler<T> responseHandler) {
            this.url = url;
            this.headers = headers;
            this.postBodyProvider = postBodyProvider;
            this.responseHandler = responseHandler;
        }

        public void trigger(Executor executor) {
            executor.execute(this);
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            int statusCode = -1;
            Map<String, List<String>> responseHeaders = Collections.emptyMap();
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (postBodyProvider != null) {
                    byte[] body = postBodyProvider.getBody();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", postBodyProvider.getContentType());
                    connection.setFixedLengthStreamingMode(body.length);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                } else {
                    connection.setRequestMethod("GET");
                }
                statusCode = connection.getResponseCode();
                responseHeaders = headersOf(connection);
                boolean success = statusCode >= 200 && statusCode < 300;
                InputStream stream = success ? connection.getInputStream() : connection.getErrorStream();
                if (responseHandler == null) {
                    drain(stream);
                    return;
                }
                T body;
                try (InputStream in = stream != null ? stream : new ByteArrayInputStream(new byte[0])) {
                    body = responseHandler.process(statusCode, connection.getContentType(), in);
                }
                if (success) {
                    responseHandler.onSuccess(statusCode, responseHeaders, body);
                } else {
                    responseHandler.onError(statusCode, responseHeaders, body, connection.getResponseMessage());
                }
            } catch (Exception e) {
                Logger.debug("HttpClient - request to " + url + " failed: " + e);
                if (responseHandler != null) {
                    responseHandler.onError(statusCode, responseHeaders, null, e.getMessage());
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private static Map<String, List<String>> headersOf(HttpURLConnection connection) {
            Map<String, List<String>> result = new HashMap<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                if (entry.getKey() != null) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
            return result;
        }

        private static void drain(InputStream stream) throws IOException {
            if (stream == null) {
                return;
            }
            try (InputStream in = stream) {
                byte[] buffer = new byte[4096];
                while (in.read(buffer) != -1) {
                    // the body is not needed
                }
            }
        }
    }
}
