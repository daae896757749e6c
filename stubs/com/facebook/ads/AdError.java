// Stand-in for Meta Audience Network's SDK: only what the mediation SDK's Meta adapter calls. A load
// answers on the main looper: loaded for a non-empty placement id, error 1001 (no fill) for an empty
// one; a shown interstitial plays displayed, impression, click, dismissed.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
