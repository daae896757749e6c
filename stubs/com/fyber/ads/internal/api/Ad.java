// Stand-in for the exchange SDK's internal ad API (com.fyber.ads.internal.api): an ad that a request delivers.
package com.fyber.ads.internal.api;

public interface Ad {
}
