/*
 * Static helpers that configure a WebView. Plugins and the database path are set only on older API
 * levels, and third-party cookies only on newer ones. DOM storage, the database, default caching
 * and JavaScript are enabled in every case.
 */
package com.fyber.mediation;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

public final class WebViewUtils {

    /**
     * Enables plugins in the WebView on older API levels.
     */
    @SuppressWarnings("deprecation")
    public static void enablePluginState(final WebSettings ws) {
        if (ApiLevel.isBelow(Build.VERSION_CODES.KITKAT_WATCH)) {
            ws.setPluginState(WebSettings.PluginState.ON);
        }
    }

    /**
     * Allow third-party cookies from WebView. Requires API 21 or higher.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void enableThirdPartyCookies(WebView webView) {
        // setAcceptThirdPartyCookies exists only from LOLLIPOP, hence the runtime guard alongside
        // @TargetApi.
        if (ApiLevel.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    public static void configureWebView(final WebView webView) {
        WebSettings settings = webView.getSettings();
        Context context = webView.getContext();

        // Enable caching
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The cache directory sits under the app's database path and is created here when missing,
        // so the path given to setDatabasePath exists.
        File cacheDir = context.getDatabasePath("webviewCache");
        boolean assertCacheDir = cacheDir.exists();
        if (!assertCacheDir) {
            assertCacheDir = cacheDir.mkdirs();
        }
        settings.setDatabaseEnabled(true);
        // The custom database path is applied only below KITKAT, since from that level on the path
        // is managed by the WebView and setting it has no effect.
        if (ApiLevel.isBelow(Build.VERSION_CODES.KITKAT)) {
            settings.setDatabasePath(cacheDir.getPath());
        }

        // Enable JavaScript
        settings.setJavaScriptEnabled(true);
    }
}
