// Stand-in for the Ogury SDK: only what the mediation SDK's Ogury adapter calls. A load answers on
// the main looper: loaded for a non-empty ad unit id, error 2008 (no ad) for an empty one; a shown
// ad plays displayed, impression, clicked, (rewarded,) closed.
package com.ogury.ed;

public final class OguryReward {
}
