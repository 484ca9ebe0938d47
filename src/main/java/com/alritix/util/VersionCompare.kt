/*
 * Reports whether this dotted version is strictly newer than another, comparing numeric parts from
 * left to right; an empty string on either side gives false.
 */
package com.alritix.util

//compare if version string is newer than aComparee, each part is parsed into int format
fun String.compareVersion(aComparee: String): Boolean {
    if (this.isEmpty()) {
        return false
    }

    if (aComparee.isEmpty()) {
        return false
    }

    // Trailing empty parts are dropped, so "1.2." compares like "1.2".
    val versionParts = this.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    val compareeParts = aComparee.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

    var result = false
    var loop = true
    var i = 0
    while (loop) {
        // Each part must parse as an Int after trimming; otherwise toInt throws
        // NumberFormatException.
        val value = versionParts[i].trim { it <= ' ' }.toInt()

        if (compareeParts.size > i) {
            val compareeValue = compareeParts[i].trim { it <= ' ' }.toInt()

            val compareResult: Int
            if (value > compareeValue) {
                compareResult = 1
            } else if (value < compareeValue) {
                compareResult = -1
            } else {
                compareResult = 0
            }

            // The first differing part decides the result; equal versions end with false.
            if (compareResult != 0) {
                loop = false
                result = compareResult == 1
            }
        } else {
            // Extra parts on this side make it newer: "1.2.1" against "1.2" is true, but "1.2"
            // against "1.2.1" is false.
            result = true
            loop = false
        }

        i++

        if (i >= versionParts.size) {
            break
        }
    }
    return result
}
