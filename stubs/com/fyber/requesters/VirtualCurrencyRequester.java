// Stand-in for the offer wall library's currency request (com.fyber.requesters). On a background
// thread it asks the currency server (the address in the system property "offerwall.currency.endpoint")
// for the coins the user earned since the last transaction it saw for that currency, checks the
// answer's signature (SHA-1 of the security token and the body, header X-Signature), remembers the
// newest transaction and answers the callback on the main looper. A request before the start gets
// SDK_NOT_STARTED, one without a security token SECURITY_TOKEN_NOT_PROVIDED, an unreachable server
// CONNECTION_ERROR.
package com.fyber.requesters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fyber.currency.VirtualCurrencyFailureResponse;
import com.fyber.currency.VirtualCurrencySuccessResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VirtualCurrencyRequester {
    /** The newest transaction seen, by app, user and currency. */
    private static final Map<String, String> latestTransactions = new ConcurrentHashMap<>();

    private final VirtualCurrencyCallback callback;
    private String currencyId;
    private boolean notifyUserOnReward;

    private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
        this.callback = callback;
    }

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
        return new VirtualCurrencyRequester(callback);
    }

    public VirtualCurrencyRequester forCurrencyId(String currencyId) {
        this.currencyId = currencyId;
        return this;
    }

    public VirtualCurrencyRequester notifyUserOnReward(boolean notify) {
        this.notifyUserOnReward = notify;
        return this;
    }

    public void request(Context context) {
        RequesterConfig config = RequesterConfig.current;
        if (config == null) {
            post(() -> callback.handleError(AdResult.SDK_NOT_STARTED));
        } else if (config.securityToken == null || config.securityToken.isEmpty()) {
            post(() -> callback.handleError(AdResult.SECURITY_TOKEN_NOT_PROVIDED));
        } else {
            new Thread(() -> fetch(config), "currency-request").start();
        }
    }

    private void fetch(RequesterConfig config) {
        String key = config.appId + "/" + config.userId + "/" + (currencyId == null ? "" : currencyId);
        String body;
        int code;
        String signature;
        try {
            String query = "appid=" + encode(config.appId) + "&uid=" + encode(config.userId)
                    + "&ltid=" + encode(latestTransactions.getOrDefault(key, ""))
                    + (currencyId == null ? "" : "&currency_id=" + encode(currencyId));
            // The server address comes from a system property here, whereas the library sends the
            // request to its own currency server.
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    System.getProperty("offerwall.currency.endpoint") + "?" + query).openConnection();
            code = connection.getResponseCode();
            signature = connection.getHeaderField("X-Signature");
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                body = read(in);
            }
        } catch (IOException e) {
            post(() -> callback.handleError(AdResult.CONNECTION_ERROR));
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (code != 200) {
                fail(VirtualCurrencyFailureResponse.ErrorType.SERVER_RETURNED_ERROR,
                        json.optString("error_code"), json.optString("message"));
            } else if (!sha1(config.securityToken + body).equals(signature)) {
                fail(VirtualCurrencyFailureResponse.ErrorType.ERROR_INVALID_RESPONSE_SIGNATURE, "",
                        "The signature of the answer does not match");
            } else {
                VirtualCurrencySuccessResponse response = new VirtualCurrencySuccessResponse(
                        json.getDouble("delta_of_coins"), json.getString("latest_transaction_id"),
                        json.getString("currency_id"), json.getString("currency_name"), json.getBoolean("is_default"));
                latestTransactions.put(key, response.getLatestTransactionId());
                post(() -> {
                    if (notifyUserOnReward && response.getCurrencyAmount() > 0) {
                        Toast.makeText(config.context, "You earned " + response.getCurrencyAmount() + " "
                                + response.getCurrencyName(), Toast.LENGTH_LONG).show();
                    }
                    callback.handleSuccess(response);
                });
            }
        } catch (JSONException e) {
            fail(VirtualCurrencyFailureResponse.ErrorType.ERROR_INVALID_RESPONSE, "", e.getMessage());
        }
    }

    private void fail(VirtualCurrencyFailureResponse.ErrorType type, String code, String message) {
        VirtualCurrencyFailureResponse response = new VirtualCurrencyFailureResponse(type, code, message);
        post(() -> callback.handleErrorResponse(response));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
