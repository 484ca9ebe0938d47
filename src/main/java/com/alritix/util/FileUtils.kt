/*
 * File helpers for MIME lookup by extension, external storage checks, and picking a free file name
 * by numbering. Nothing is cached; each call queries the platform or the file system afresh.
 */
package com.alritix.util

import android.os.Environment
import android.webkit.MimeTypeMap
import java.io.File
import java.util.Locale

object FileUtils {
    private var GIGABYTE = 1024.0 * 1024.0 * 1024.0
    private var MEGABYTE = 1024.0 * 1024.0
    private var KILOBYTE = 1024.0

    fun getMimeType(fileName: String): String {
        // Fallback when the name has no extension or MimeTypeMap does not know the extension.
        var type = "application/octet-stream"
        val extension = MimeTypeMap.getFileExtensionFromUrl(fileName)
        if (!extension.isNullOrEmpty()) {
            val mime = MimeTypeMap.getSingleton()
            type = mime.getMimeTypeFromExtension(extension.lowercase(Locale.getDefault())) ?: type
        }
        return type
    }

    // Checks if external storage is available for read and write
    fun isExternalStorageMounted(): Boolean {
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        return (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
    }


    fun getExternalStoragePath(): String? {
        return if (isExternalStorageMounted()) {
            Environment.getExternalStorageDirectory().absolutePath
        } else {
            null
        }
    }

    fun getUniqueFilePath(aFilePath: String): String {
        var resultPath = aFilePath
        if (!File(aFilePath).exists()) {
            return resultPath
        }

        //append a counter before the extension (from the name's first dot), up to 99
        val startIndex = aFilePath.indexOf(".", aFilePath.lastIndexOf(File.separator) + 1)
        // Example: /d/a.tar.gz exists, so the split gives /d/a and .tar.gz, and the first name
        // tried is /d/a(1).tar.gz.
        val basicPath = if (startIndex != -1) aFilePath.substring(0, startIndex) else aFilePath
        val suffixPath = if (startIndex != -1) aFilePath.substring(startIndex) else ""
        var counter = 1
        while (true) {
            resultPath = "$basicPath($counter)$suffixPath"
            // The loop stops at counter 99 and returns that name whether or not it exists.
            if (File(resultPath).exists() && counter < 99) {
                counter++
            } else {
                break
            }
        }
        return resultPath
    }


}
