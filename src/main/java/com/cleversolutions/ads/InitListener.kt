/*
 * Hears how a manager's start ended; as a fun interface it takes a lambda.
 */
package com.cleversolutions.ads

fun interface InitListener {
    fun onCASInitialized(result: InitResult)
}
