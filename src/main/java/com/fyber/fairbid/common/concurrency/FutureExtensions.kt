package com.fyber.fairbid.common.concurrency

/** The future's value once it is done, else (or on failure) the default. */
fun <V> SettableFuture<V>.getOrDefault(default: V): V = FutureUtils.getValueOrDefault(this, default)
