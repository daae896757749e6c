package com.cleversolutions.ads

/**
 * The outcome of a manager's start: [error] is null on success.
 */
data class InitResult(
    val error: String?,
    val manager: Manager,
    val countryCode: String?,
    val isConsentRequired: Boolean
)
