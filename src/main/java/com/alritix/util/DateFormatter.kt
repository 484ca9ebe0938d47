/*
 * Formats the current time and parses text with a new SimpleDateFormat on every call, in Locale.US
 * and the default time zone. So the digits do not depend on the device locale, and no formatter is
 * shared between threads.
 */
package com.alritix.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {

    // the current time in the given format
    fun format(aFormat: DateFormats): String {
        return SimpleDateFormat(aFormat.pattern, Locale.US).format(Date())
    }

    // null when the text does not match the format
    fun parse(aText: String, aFormat: DateFormats): Date? {
        return try {
            SimpleDateFormat(aFormat.pattern, Locale.US).parse(aText)
        } catch (e: ParseException) {
            null
        }
    }
}
