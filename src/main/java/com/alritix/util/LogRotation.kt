/*
 * Runs from coarsest to finest split, then ALL_ONE for none.
 */
package com.alritix.util

// how FileLogger names its files: one a year, month or day, or log.txt for all
enum class LogRotation {
    YEARLY, MONTHLY, DAILY, ALL_ONE
}
