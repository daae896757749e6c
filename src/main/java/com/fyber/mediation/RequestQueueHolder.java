package com.fyber.mediation;

/**
 * Class used for holding a RequestQueue instance
 */
public final class RequestQueueHolder {
    /**
     * Created once when the class initialises, on its own background handler.
     */
    public static final RequestQueue requestQueue = new RequestQueue(new AdHandlerHolder(ThreadHandlers.newBackgroundHandler()));
}
