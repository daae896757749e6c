package com.velvovik.internal

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a listener that one thread sets and another reads.
 */
internal class ListenerDelegate<T>(@Volatile private var value: T?) : ReadWriteProperty<Any?, T?> {

    /**
     * The volatile field makes a listener set on one thread visible to reads on another, without a
     * lock.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        this.value = value
    }
}
