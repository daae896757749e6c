/*
 * Deferred task that, when executed, hands the stored result to the dispatcher's onFailed
 * callback.
 */
package com.fyber.mediation;

public final class DeliverResultTask extends DeferredTask {
    public final AdResultDispatcher callback;
    public final Object result;

    public DeliverResultTask(final AdResultDispatcher callback, final Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void execute() {
        callback.onFailed(result);
    }
}
