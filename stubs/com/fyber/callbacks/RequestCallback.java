// Stand-in for the offer wall library's request callback (com.fyber.callbacks): told the result of
// a request.
package com.fyber.callbacks;

public interface RequestCallback {
    void onResult(RequestResult result);
}
