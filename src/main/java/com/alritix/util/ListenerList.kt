/*
 * Wraps a CopyOnWriteArrayList: each add or remove copies the array, while walks read without
 * locking. add does not check for duplicates, so a listener added twice is told twice.
 */
package com.alritix.util

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Listeners in the order they were added. forEachListener walks a snapshot, so a listener may
 * add or remove listeners while it is told.
 */
class ListenerList<T> {
    private val listeners = CopyOnWriteArrayList<T>()

    fun add(aListener: T) {
        listeners.add(aListener)
    }

    fun remove(aListener: T) {
        listeners.remove(aListener)
    }

    fun clear() {
        listeners.clear()
    }

    fun forEachListener(action: (T) -> Unit) {
        listeners.forEach(action)
    }
}
