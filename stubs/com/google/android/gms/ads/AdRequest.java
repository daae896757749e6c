// Stand-in for Google Mobile Ads (AdMob and Google Ad Manager): only what the mediation SDK's
// AdMob and GAM adapters call. Loads answer on the main looper: a fill for a non-empty ad unit id,
// an invalid-request error for an empty one.
package com.google.android.gms.ads;

public class AdRequest {
    private final String adString;

    protected AdRequest(String adString) {
        this.adString = adString;
    }

    /** The markup of a programmatic ad, or null. */
    public String getAdString() {
        return adString;
    }

    public static class Builder {
        protected String adString;

        public Builder setAdString(String adString) {
            this.adString = adString;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(adString);
        }
    }
}
