/*
 * Holds a single level, INFO, for the logging code.
 */
package com.alritix.util

enum class LogLevel {
    INFO
}
