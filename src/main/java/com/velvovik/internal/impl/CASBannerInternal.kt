package com.velvovik.internal.impl

/**
 * A banner view as the manager sees it: the view hands itself to task 11, and its size picks
 * the BannerManager.
 */
internal typealias CASBannerInternal = BannerView
