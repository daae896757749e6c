/*
 * A Future that also accepts listeners, each paired with the executor to run it on.
 */
package com.fyber.mediation;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    void addListener(Runnable runnable, Executor executor);
}
