package com.fyber.fairbid.internal

/**
 * Builds and reads `kotlin.Result` for the Java callers, which cannot box a Result themselves.
 * The builders return `Result<T>?` so that Kotlin hands Java the boxed Result; readers take the
 * boxed Result as `Any?`.
 */
object ResultUtils {
    @JvmStatic
    @JvmName("success")
    fun <T> success(value: T): Result<T>? = Result.success(value)

    @JvmStatic
    @JvmName("failure")
    fun <T> failure(exception: Throwable): Result<T>? = Result.failure(exception)

    /**
     * Anything but a boxed Result, null included, fails the cast with an exception.
     */
    @JvmStatic
    fun exceptionOrNull(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()

    @JvmStatic
    fun isFailure(result: Any?): Boolean = (result as Result<*>).isFailure

    @JvmStatic
    fun isSuccess(result: Any?): Boolean = (result as Result<*>).isSuccess

    /**
     * Null both for a failure and for a success holding null; isSuccess tells them apart.
     */
    @JvmStatic
    fun getOrNull(result: Any?): Any? = (result as Result<*>).getOrNull()
}
