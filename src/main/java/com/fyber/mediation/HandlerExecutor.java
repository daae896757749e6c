/*
 * Adapts a Handler to Executor: each command is posted to the handler's queue and runs later on
 * its thread, never inline.
 */
package com.fyber.mediation;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs tasks on a Handler's thread.
 */
public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
