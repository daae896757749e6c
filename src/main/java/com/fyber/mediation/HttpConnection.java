/*
 * Sends one HTTP request and keeps its status code, headers and UTF-8 body, sharing cookies with
 * the WebView CookieManager: cookies held for the host are sent, and Set-Cookie and Set-Cookie2
 * response headers are stored back and persisted. Headers to send must be put in requestHeaders
 * before execute is called; once execute returns, executed is true and the response fields are
 * filled.
 */
package com.fyber.mediation;

import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.fyber.utils.FyberLogger;
import com.fyber.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HttpConnection {
    public HashMap requestHeaders;
    public boolean executed = false;
    public final URL url;
    public String responseBody;
    public Map<String, List<String>> responseHeaders;
    public int responseCode;

    public HttpConnection(String urlString) throws MalformedURLException {
        Uri parse = Uri.parse(urlString);
        // A URI without a scheme is given http first, because java.net.URL rejects a string with
        // no protocol.
        this.url = new URL((parse.isRelative() ? parse.buildUpon().scheme("http").build() : parse).toString());
    }

    public final HttpConnection execute() throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) this.url.openConnection();
        if (MapUtils.isNotEmpty(this.requestHeaders)) {
            for (Map.Entry entry : (Set<Map.Entry>) this.requestHeaders.entrySet()) {
                String value = (String) entry.getValue();
                // Values that StringUtils.isEmpty accepts are still sent, as an empty string, so
                // the header is never dropped.
                if (StringUtils.isEmpty(value)) {
                    value = "";
                }
                httpURLConnection.addRequestProperty((String) entry.getKey(), value);
            }
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies the shared CookieManager keeps for this host ride along on the request.
        String cookie = cookieManager.getCookie(this.url.getHost());
        if (cookie != null && !cookie.isEmpty()) {
            httpURLConnection.addRequestProperty("Cookie", cookie);
        }
        // If reading the status throws, the failure is logged and the read is tried once more; a
        // second IOException leaves execute without setting executed.
        try {
            this.responseCode = httpURLConnection.getResponseCode();
        } catch (IOException e) {
            FyberLogger.w("HttpConnection", e.getMessage());
            this.responseCode = httpURLConnection.getResponseCode();
        }
        // The header map is exposed read-only.
        this.responseHeaders = Collections.unmodifiableMap(httpURLConnection.getHeaderFields());
        InputStream inputStream;
        // For error statuses getInputStream throws, so the body comes from the error stream; that
        // stream may be null, which leaves the body empty.
        try {
            inputStream = httpURLConnection.getInputStream();
        } catch (IOException e) {
            inputStream = httpURLConnection.getErrorStream();
        }
        String body = "";
        if (inputStream != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads in 1 KB chunks until read returns zero or -1 at end of stream.
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.close();
            // Decoded as UTF-8 whatever charset the response declares.
            body = byteArrayOutputStream.toString("UTF-8");
        }
        this.responseBody = body;
        // Each cookie header is stored under the full URL and then persisted: flush on API 21 and
        // later, CookieSyncManager.sync before that.
        synchronized (this) {
            List<String> list = this.responseHeaders.get("Set-Cookie");
            if (list != null) {
                CookieManager cookieManager2 = CookieManager.getInstance();
                for (String setCookie : list) {
                    cookieManager2.setCookie(this.url.toString(), setCookie);
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    cookieManager2.flush();
                } else {
                    CookieSyncManager.getInstance().sync();
                }
            }
            List<String> list2 = this.responseHeaders.get("Set-Cookie2");
            if (list2 != null) {
                CookieManager cookieManager3 = CookieManager.getInstance();
                for (String setCookie : list2) {
                    cookieManager3.setCookie(this.url.toString(), setCookie);
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    cookieManager3.flush();
                } else {
                    CookieSyncManager.getInstance().sync();
                }
            }
        }
        httpURLConnection.disconnect();
        // Set only after the body and cookies are handled, so true means every response field is
        // filled.
        this.executed = true;
        return this;
    }
}
