package com.cleversolutions.ads

/**
 * Ad formats; [id] is the format's bit in a manager's enabled types.
 */
enum class AdType(val id: Int) {
    /**
     * Bits combine: 0b011 enables banner and interstitial; None has no bit.
     */
    Banner(0b001),
    Interstitial(0b010),
    Rewarded(0b100),
    None(0)
}
