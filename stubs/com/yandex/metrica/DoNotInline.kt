// Stand-in for AppMetrica's DoNotInline: marks a class or function that the shrinker must keep out
// of line, so the classes it reaches are only loaded when it runs.
package com.yandex.metrica

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class DoNotInline
