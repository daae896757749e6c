/*
 * Represents a named mediation network with no usable adapter. Construction sets state 3 and the
 * error message "Not found", and the verify and version calls return "Invalid". Settings are
 * ignored, and requiredVersion and initMain throw NotImplementedError.
 */
package com.velvovik.internal.impl

import com.velvovik.mediation.MediationNetworkBase
import com.velvovik.mediation.MediationInfo

internal class NetworkStub(net: String) : MediationNetworkBase(net) {

    override val requiredVersion: String get() = throw NotImplementedError("Invalid adapter")

    override fun getVerifyError() = "Invalid"
    override fun getVersionAndVerify() = "Invalid"
    override fun initMain() {
        throw NotImplementedError("Invalid adapter")
    }
    override fun prepareSettings(info: MediationInfo) {}

    init {
        state = 3
        errorMessage = "Not found"
    }

}
