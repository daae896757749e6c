/*
 * When the deferred task executes, it shows a long toast with the given message, using the context
 * of the owning VirtualCurrencyRequest.
 */
package com.fyber.mediation;

import android.widget.Toast;

public final class ToastTask extends DeferredTask {

    public final VirtualCurrencyRequest host;
    public final String message;

    public ToastTask(VirtualCurrencyRequest host, String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void execute() {
        Toast.makeText(host.context, message, Toast.LENGTH_LONG).show();
    }
}
