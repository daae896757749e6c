// Stand-in for the exchange SDK's internal ad API (com.fyber.ads.internal.api): a request that passes the reward on to its ad.
package com.fyber.ads.internal.api;

public interface RewardListener {
}
