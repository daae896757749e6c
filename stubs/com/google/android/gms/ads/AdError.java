// Stand-in for Google Mobile Ads (AdMob and Google Ad Manager): only what the mediation SDK's
// AdMob and GAM adapters call. Loads answer on the main looper: a fill for a non-empty ad unit id,
// an invalid-request error for an empty one.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    /**
     * The domain is dropped, unlike the real AdError, which keeps it.
     */
    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
