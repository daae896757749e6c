package com.fyber.mediation;

/**
 * The screenshot taker that ad transparency uses.
 */
public final class ScreenshotUtils {
    /**
     * Static and not final, so replacing it changes the taker for every later capture.
     */
    public static ScreenshotTaker screenshotTaker = new ScreenshotTaker();

    private ScreenshotUtils() {
    }
}
