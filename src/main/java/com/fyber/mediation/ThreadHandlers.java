/*
 * Provides one shared Handler on the main looper, and builds Handlers on freshly started
 * background HandlerThreads, one new thread per call.
 */
package com.fyber.mediation;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class ThreadHandlers {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler newBackgroundHandler() {
        HandlerThread thread = new HandlerThread("adTransparencyHandlerThread");
        thread.start();
        return new Handler(thread.getLooper());
    }
}
