package com.velvovik.internal.content

/** The ad that a banner view shows now, handed back when the view asks for the next one. */
internal interface BannerContent
