/*
 * Holds the options of one request together with a request id and a small extras map created with
 * an initial capacity of three.
 */
package com.fyber.mediation;

import java.util.HashMap;

public final class RequestContext {
    public final HashMap extras = new HashMap(3);
    public final RequestOptions request;

    public String requestId;

    public RequestContext(RequestOptions requestOptions) {
        this.request = requestOptions;
    }

    public final RequestOptions getRequest() {
        return this.request;
    }
}
