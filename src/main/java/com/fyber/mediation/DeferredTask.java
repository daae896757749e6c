package com.fyber.mediation;

/**
 * A piece of work handed to a handler or run in place: {@link #run()} runs {@link #execute()}.
 */
public abstract class DeferredTask implements Runnable {
    public abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
