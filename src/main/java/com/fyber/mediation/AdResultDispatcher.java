/*
 * Delivers a RequestResult to one RequestCallback on a chosen thread, while subclasses supply
 * onFailed and onLoaded for their own result types. A caller sets the listener with setAdListener,
 * may assign handler, then calls deliverResult, which wraps the callback in a DeferredTask and
 * routes it to that handler or to the main thread.
 */
package com.fyber.mediation;

import android.os.Handler;
import android.os.Looper;

import com.fyber.SdkHolder;
import com.fyber.callbacks.RequestCallback;
import com.fyber.callbacks.RequestResult;

public abstract class AdResultDispatcher<U, V> {
    public final Class<? extends RequestCallback>[] adapterClasses;
    public RequestCallback adListener;
    public Handler handler;

    public AdResultDispatcher(Class<? extends RequestCallback>... classes) {
        this.adapterClasses = classes;
    }

    public abstract void onFailed(U u);

    public abstract void onLoaded(V v);

    public final AdResultDispatcher<U, V> setAdListener(RequestCallback listener) {
        this.adListener = listener;
        return this;
    }

    /**
     * adListener is read when the task runs, not when it is built, so it must be set by then. When
     * handler is set, the task is always posted, even if the caller is already on that handler's
     * thread.
     */
    public final void deliverResult(final RequestResult result) {
        DeferredTask deferredTask = new DeferredTask() {
            @Override
            public final void execute() {
                AdResultDispatcher.this.adListener.onResult(result);
            }
        };
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(deferredTask);
            return;
        }
        // Without a dedicated handler the listener is notified on the main thread
        SdkHolder.getInstance();
        Handler mainHandler = ThreadHandlers.mainHandler;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deferredTask.run();
        } else {
            mainHandler.post(deferredTask);
        }
    }
}
