/*
 * Bridges HTTP responses to a set of pass/fail callbacks. A subclass decides through isSuccess
 * whether a 2xx-style response really counts as success. onFailure is its hook for error details.
 * Each registered Callback then hears onSuccess or onFailure once per response.
 */
package com.fyber.mediation;

import com.fyber.fairbid.http.responses.ResponseHandler;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class ResponseHandlerBase<T> implements ResponseHandler<T> {
    /**
     * A HashSet, so adding the same callback twice still notifies it only once, and the
     * notification order is not defined.
     */
    public final HashSet<Callback> listeners = new HashSet();

    public abstract boolean isSuccess(int code, T body);

    public abstract void onFailure(int code, T body, String details);

    public final void addCallback(Callback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.listeners.add(callback);
    }

    @Override
    public final void onError(int code, Map<String, ? extends List<String>> headers, T body, String details) {
        Intrinsics.checkNotNullParameter(headers, "headers");
        onFailure(code, body, details);
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((Callback) it.next()).onFailure();
        }
    }

    @Override
    public final void onSuccess(int code, Map<String, ? extends List<String>> headers, T body) {
        Intrinsics.checkNotNullParameter(headers, "headers");
        // When a response arrives but isSuccess rejects it (for example code 200 with an error
        // body), callbacks get onFailure. The subclass onFailure hook is not called on this path.
        if (isSuccess(code, body)) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((Callback) it.next()).onSuccess();
            }
            return;
        }
        Iterator it2 = this.listeners.iterator();
        while (it2.hasNext()) {
            ((Callback) it2.next()).onFailure();
        }
    }

    public interface Callback {
        void onFailure();

        void onSuccess();
    }
}
