// Stand-in for the exchange SDK's internal ad API (com.fyber.ads.internal.api): a request's parsed answer.
package com.fyber.ads.internal.api;

public interface AdResponse<T> {
}
