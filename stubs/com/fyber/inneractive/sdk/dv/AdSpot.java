// Stand-in for the exchange SDK's ad spot of a rendered ad (com.fyber.inneractive.sdk.dv).
package com.fyber.inneractive.sdk.dv;

public class AdSpot {
}
