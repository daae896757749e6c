package com.cleversolutions.ads

import android.location.Location

/**
 * What the app knows of its user, for the networks' targeting.
 */
class TargetingOptions {
    /** Years; 0 when unknown. */
    var age = 0

    /** 0 unknown, 1 male, 2 female. */
    var gender = 0

    /** The user's last known location; null when unknown. */
    var location: Location? = null
}
