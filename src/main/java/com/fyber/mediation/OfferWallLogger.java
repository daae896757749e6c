package com.fyber.mediation;

import com.fyber.utils.FyberLogger;

/**
 * The offer wall's log of callback results (tag "OfferWall"), used while only the offer wall runs.
 */
public final class OfferWallLogger implements LogSink {
    /**
     * One shared instance; the class holds no state.
     */
    public static final OfferWallLogger instance = new OfferWallLogger();

    private static final String TAG = "OfferWall";

    @Override
    public void error(String message) {
        // All three levels are written at the same level under the same tag.
        FyberLogger.i(TAG, message);
    }

    @Override
    public void warn(String message) {
        FyberLogger.i(TAG, message);
    }

    @Override
    public void debug(String message) {
        FyberLogger.i(TAG, message);
    }
}
