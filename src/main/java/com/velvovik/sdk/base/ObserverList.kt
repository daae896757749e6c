/*
 * Keeps values in a singly linked list, newest first. Callers iterate by starting at getHead and
 * following getNext.
 */
package com.velvovik.sdk.base

open class ObserverList<T> {

    class Node<T> constructor(
        private val value: T, private var next: Node<T>?
    ) {

        fun getValue() = value

        fun getNext() = next

        fun setNext(next: Node<T>?) {
            this.next = next
        }
    }

    private var head: Node<T>? = null

    fun add(value: T) {
        // Removing any equal value first means each value appears at most once, and re-adding it
        // moves it to the front.
        remove(value)
        head = Node(value, head)
    }

    fun remove(value: T) {
        var current: Node<T>? = head
        var prev: Node<T>? = null
        do {
            // Reaching the end without a match leaves the list unchanged.
            val node = current ?: return
            if (node.getValue() == value) {
                // A match at the first node replaces the head, and any later match unlinks the
                // node from its predecessor.
                if (prev == null) head = node.getNext()
                else prev.setNext(node.getNext())
                return
            }
            prev = node
            current = node.getNext()
        } while (true)
    }

    fun clear() {
        head = null
    }

    fun getHead() = head
}
