package com.velvovik.internal.mediation

import com.velvovik.mediation.MediationInfo

/** The network info of an agent before its manager hands it the real one. */
internal class AgentRequestInfo : MediationInfo("")
