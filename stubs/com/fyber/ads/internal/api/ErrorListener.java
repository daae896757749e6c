// Stand-in for the exchange SDK's internal ad API (com.fyber.ads.internal.api): told when a request fails.
package com.fyber.ads.internal.api;

public interface ErrorListener {
}
