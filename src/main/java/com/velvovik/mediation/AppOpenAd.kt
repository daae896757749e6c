package com.velvovik.mediation

/**
 * An app open ad of one network, made by [MediationNetworkBase.initAppOpenAd].
 */
abstract class AppOpenAd
