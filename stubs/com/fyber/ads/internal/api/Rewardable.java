// Stand-in for the exchange SDK's internal ad API (com.fyber.ads.internal.api): a request whose ad can reward the user.
package com.fyber.ads.internal.api;

public interface Rewardable {
}
