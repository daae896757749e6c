/*
 * Hands the app a manager builder to set up before calling build.
 */
package com.cleversolutions.ads

import com.cleversolutions.ads.core.SettingsHolder
import com.velvovik.internal.impl.ManagerBuilderImpl

/**
 * The app's start: `Ads.buildManager().withCasId(id).build(ContextService(activity))`.
 */
object Ads {
    /**
     * Each call returns a new builder.
     */
    @JvmStatic
    fun buildManager(): SettingsHolder.Builder = ManagerBuilderImpl()
}
