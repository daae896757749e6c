// Stand-in for the InMobi SDK: only what the mediation SDK's InMobi adapter calls. A load of markup
// answers on the main looper: a fill for a non-zero placement, no fill for placement 0; a shown ad
// plays displayed, impression, clicked, (rewards unlocked when the markup says "rewarded",) dismissed.
package com.inmobi.ads;

public final class AdMetaInfo {
}
