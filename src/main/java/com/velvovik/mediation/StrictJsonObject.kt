/*
 * Parses a JSON string and makes its typed getters reject absent values by throwing
 * MissingKeyException. The prefixed helpers build keys from the ad format, so bannerValue("id")
 * reads "banner_id". getInt and getLong use a fallback of 0, so a value that is missing or cannot
 * be read as a number also throws.
 */
package com.velvovik.mediation

import org.json.JSONObject

/**
 * JSON object whose getters treat missing, empty or zero values as absent
 * and throw [MissingKeyException] for them.
 */
class StrictJsonObject(json: String) : JSONObject(json) {

    override fun opt(name: String?): Any? {
        // A null name returns null here and does not reach the parent lookup.
        if (name == null) return null
        return super.opt(name)
    }

    fun bannerValue(field: String): String = getString("banner_$field")

    fun interValue(field: String): String = getString("inter_$field")

    fun rewardValue(field: String): String = getString("reward_$field")

    override fun getString(name: String): String {
        val value = optString(name)
        if (value.isEmpty()) throw MissingKeyException(name)
        return value
    }

    override fun getInt(name: String): Int {
        val value = optInt(name, 0)
        if (value == 0) throw MissingKeyException(name)
        return value
    }

    override fun getLong(name: String): Long {
        val value = optLong(name, 0)
        if (value == 0L) throw MissingKeyException(name)
        return value
    }
}
