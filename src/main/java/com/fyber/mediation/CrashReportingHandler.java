/*
 * Acts as an uncaught-exception handler that sends the first crash to the SDK's crash reporter and
 * then passes it to the handler that was installed before it. With the full SDK started, the
 * adapter pool is sent with the report; with only the offer wall started, null is sent; with
 * neither, nothing is reported but the crash is still forwarded.
 */
package com.fyber.mediation;

import com.fyber.Sdk;
import com.fyber.fairbid.ads.OfferWall;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.mediation.adapter.AdapterPool;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Flipped once by compareAndSet and never reset, so any later exception skips both reporting
     * and forwarding.
     */
    public final AtomicBoolean handlingInProgress;

    public CrashReportingHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
        this.handlingInProgress = new AtomicBoolean(false);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable exception) {
        // Only the first uncaught exception is reported and forwarded
        if (!handlingInProgress.compareAndSet(false, true)) {
            return;
        }

        try {
            if (Sdk.isStarted()) {
                AdapterPool adapterPool = ServiceLocator.INSTANCE.getAdapterPool();
                ServiceLocator.INSTANCE.getCrashReporter().reportCrash(exception, adapterPool);
            } else if (OfferWall.isStarted$fairbid_sdk_release()) {
                ServiceLocator.INSTANCE.getCrashReporter().reportCrash(exception, null);
            }
        } catch (Exception ex) {
            // A failure while reporting is printed and swallowed, so the finally block still
            // forwards the original crash.
            ex.printStackTrace();
        } finally {
            // Forward the crash to the previous handler
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, exception);
            }
        }
    }
}
