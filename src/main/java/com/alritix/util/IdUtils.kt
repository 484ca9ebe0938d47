/*
 * Returns a random version 4 UUID as its 36-character text.
 */
package com.alritix.util

import java.util.UUID

object IdUtils {
    // a random id, unique across devices
    fun generateId(): String = UUID.randomUUID().toString()
}
