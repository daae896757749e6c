/*
 * Serializes a config to JSON with Gson and writes it to the Config.PREFERENCES shared preferences
 * under the config's own key.
 */
package com.velvovik.internal.services

import android.content.Context
import com.google.gson.Gson
import com.velvovik.internal.Config

/** Saves configs where [Config.load] reads them. */
internal class Storage {
    fun saveConfig(config: Config) {
        // A config without a key is not saved.
        val key = config.key ?: return
        AdServices.contextService.context
            .getSharedPreferences(Config.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(key, Gson().toJson(config)).apply()
    }
}
