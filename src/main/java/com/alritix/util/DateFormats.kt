/*
 * Each pattern is the one above it cut short, so DATE_COMPLETE text is a prefix of
 * DATETIME_COMPLETE text for the same moment.
 */
package com.alritix.util

/**
 * Date patterns for DateFormatter. Each one is zero-padded from the year down, so the formatted
 * strings sort as text in time order.
 */
enum class DateFormats(val pattern: String) {
    DATETIME_COMPLETE("yyyy-MM-dd HH:mm:ss"),
    DATE_COMPLETE("yyyy-MM-dd"),
    MONTH_COMPLETE("yyyy-MM"),
    YEAR("yyyy")
}
