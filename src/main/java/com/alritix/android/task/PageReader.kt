/*
 * Acts as a stream callback that reads an HTML response line by line and looks for a marker
 * followed by a dotted version number. The number of parts in that version comes from the
 * VersionCheckTask's depth. The first match is stored on the task; an exception is reported to the
 * task instead.
 */
package com.alritix.android.task

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.regex.Pattern

class PageReader(private val loader: VersionCheckTask) : (InputStream) -> Unit {

    fun parseResponse(aResponse: InputStream) {
        val reader = BufferedReader(InputStreamReader(aResponse))

        try {
            val patternBuilder = StringBuilder()

            patternBuilder.append("htlgb\">")
            // For a depth of 3, the pattern matches text such as htlgb">1.22.3, which has two
            // groups of digits and a dot followed by a final group of digits.
            val depth = VersionCheckTask.getDepth(loader) - 1
            var j = 0
            while (j < depth) {
                patternBuilder.append("+\\d{1,}+\\.")
                j++
            }
            patternBuilder.append("+\\d{1,}")

            val pattern = Pattern.compile(patternBuilder.toString())
            var line: String?
            while (true) {
                line = reader.readLine()
                if (line != null) {
                    val finder = pattern.matcher(line)
                    if (finder.find()) {
                        // substring(7) drops the seven-character marker htlgb">, leaving, for
                        // example, 1.22.3.
                        val foundVersion = finder.group(0).substring(7)
                        VersionCheckTask.setLatestVersion(loader, foundVersion)
                        // Only the first matching line counts. If no line matches, the latest
                        // version is never set.
                        break
                    }
                } else {
                    break
                }
            }
        } catch (e: Exception) {
            VersionCheckTask.setException(loader, e)
        } finally {
            try {
                reader.close()
            } catch (ignored: Exception) {
            }
        }
    }

    override fun invoke(aResponse: InputStream) {
        parseResponse(aResponse)
    }
}
