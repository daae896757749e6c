/*
 * Holds one ExecutorService in a final field that is set at construction.
 */
package com.fyber.mediation;

import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    public final ExecutorService executor;

    public ExecutorHolder(ExecutorService executor) {
        this.executor = executor;
    }
}
