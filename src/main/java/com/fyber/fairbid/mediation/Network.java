/*
 * Each constant pairs the lower-case key that the config and the adapters use with a display
 * label. NetworkAdapter.getNetwork scans values() for the key equal to an adapter's canonical
 * name, ignoring case, and returns null when none matches.
 */
package com.fyber.fairbid.mediation;

/**
 * The ad networks the SDK mediates: the name the config and the adapters use, and the name shown
 * to people.
 */
public enum Network {
    ADMOB("admob", "AdMob"),
    GAM("gam", "Google Ad Manager"),
    APPLOVIN("applovin", "AppLovin"),
    UNITYADS("unityads", "Unity Ads"),
    VUNGLE("vungle", "Vungle"),
    MINTEGRAL("mintegral", "Mintegral"),
    PANGLE("pangle", "Pangle"),
    CHARTBOOST("chartboost", "Chartboost"),
    IRONSOURCE("ironsource", "ironSource"),
    INMOBI("inmobi", "InMobi"),
    MYTARGET("mytarget", "myTarget"),
    OGURY("ogury", "Ogury"),
    HYPRMX("hyprmx", "HyprMX"),
    VERVE("verve", "Verve"),
    AMAZON("amazon", "Amazon"),
    META("meta", "Meta Audience Network"),
    ADCOLONY("adcolony", "AdColony"),
    /**
     * Its key is "marketplace", not the constant's name, so lookups must go by the key rather than
     * by valueOf.
     */
    FYBERMARKETPLACE("marketplace", "Marketplace");

    private final String canonicalName;
    private final String marketingName;

    Network(String canonicalName, String marketingName) {
        this.canonicalName = canonicalName;
        this.marketingName = marketingName;
    }

    public String getCanonicalName() {
        return canonicalName;
    }

    public String getMarketingName() {
        return marketingName;
    }
}
