/*
 * State for running tasks one at a time. pending starts as an empty list, running starts false,
 * and Task binds each Runnable to the Executor meant to run it.
 */
package com.fyber.mediation;

import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Holds a queue of tasks, each paired with the executor to run it on.
 */
public final class SerialExecutor {

    /**
     * A java.util.logging logger named after this class, separate from the SDK Logger.
     */
    public static final Logger logger = Logger.getLogger(SerialExecutor.class.getName());

    public final LinkedList pending;

    public boolean running;

    public SerialExecutor() {
        this.pending = new LinkedList<>();

        this.running = false;
    }

    public static final class Task {

        public final Runnable runnable;
        public final Executor executor;

        public Task(Runnable runnable, Executor executor) {
            this.runnable = runnable;
            this.executor = executor;
        }
    }
}
