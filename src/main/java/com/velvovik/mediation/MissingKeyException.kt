/*
 * Thrown when a required configuration key has no usable value.
 */
package com.velvovik.mediation

class MissingKeyException(key: String) : Exception("ID not found with key $key")
