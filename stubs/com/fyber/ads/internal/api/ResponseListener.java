// Stand-in for the exchange SDK's internal ad API (com.fyber.ads.internal.api): told a request's answer.
package com.fyber.ads.internal.api;

public interface ResponseListener<T> {
}
