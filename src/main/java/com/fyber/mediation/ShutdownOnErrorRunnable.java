/*
 * Runs a task and turns any throwable from it into an SDK shutdown. The error is logged, the
 * executor is shut down, and the SDK state is disabled. When an application context exists, the
 * crash reporter gets the error and the shutdown callback; otherwise the executor is shut down
 * directly. In debuggable builds the process exits five seconds later from the main thread. The
 * throwable is not rethrown, so run returns normally.
 */
package com.fyber.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Sdk;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.internal.FairBidState;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.adapter.AdapterPool;

import java.util.concurrent.ExecutorService;

public final class ShutdownOnErrorRunnable implements Runnable {
    public final Runnable task;
    public final ExecutorService executor;

    public ShutdownOnErrorRunnable(Runnable task, ExecutorService executor) {
        this.task = task;
        this.executor = executor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.task.run();
        } catch (Throwable error) {
            Logger.error("FairBid has encountered an error and is shutting down in 5 seconds.", error);
            ServiceLocator components = ServiceLocator.INSTANCE;
            ServiceLocator services = ServiceLocator.INSTANCE;
            Context applicationContext = services.getContextReference().getApplicationContext();
            if (applicationContext != null) {
                // The adapter pool goes into the crash report only when the SDK is initialized;
                // otherwise null is passed.
                AdapterPool pool = Sdk.isInitialized() ? components.getAdapterPool() : null;
                // Shutdown is handed to the crash reporter as a callback instead of being called
                // here.
                services.getCrashReporter().reportCrash(error, pool, true, this.executor::shutdown);
            } else {
                this.executor.shutdown();
            }
            ((FairBidState) services.fairBidState.getValue()).disableSDK();
            // A null context skips the delayed exit, as do non-debuggable apps.
            if (applicationContext != null && Utils.isDebug(applicationContext)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        System.exit(0);
                    }
                }, 5000L);
            }
        }
    }
}
