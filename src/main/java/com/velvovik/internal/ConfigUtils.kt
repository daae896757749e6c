package com.velvovik.internal

import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdSize2
import com.velvovik.internal.impl.ManagerImpl

/** The key a manager's config is saved under. */
internal fun getConfigKey(manager: ManagerImpl): String = "config_" + manager.managerID

/** One bit per banner size, so the sizes in use fit in one number. */
internal val AdSize2.asFlag: Int
    get() = when (this) {
        // Powers of two, so the sizes in use can be ORed together; every other size shares the bit
        // 8.
        AdSize.BANNER -> 1
        AdSize.LEADERBOARD -> 2
        AdSize.MEDIUM_RECTANGLE -> 4
        else -> 8
    }
