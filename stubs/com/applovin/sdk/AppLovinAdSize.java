// Stand-in for the AppLovin SDK: only what the mediation SDK's AppLovin adapter calls. Loads answer
// on the main looper: a fill for a non-empty zone id, error -7 (invalid zone) for an empty one.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
    public static final AppLovinAdSize LEADER = new AppLovinAdSize();
}
