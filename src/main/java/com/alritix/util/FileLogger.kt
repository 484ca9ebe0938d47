/*
 * Writes timestamped log lines to a rotating file in a fixed folder, and optionally to logcat,
 * through one process-wide instance held in the companion. init builds and stores that instance,
 * and the constructor rejects a missing or non-directory folder. logException renders a stack
 * trace and passes it to writeLog, which picks the file name from the current date and appends the
 * line to that file.
 */
package com.alritix.util

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter

class FileLogger(private val rotation: LogRotation, private var level: LogLevel,
                 private val folder: String?, private var writeToFile: Boolean, private var logToConsole: Boolean) {

    companion object {
        /**
         * Shared by every instance, so writes from different loggers are serialized as well.
         */
        private val lock = Any()
        private var instance: FileLogger? = null
        fun getInstance(): FileLogger? = FileLogger.instance
        fun setInstance(logger: FileLogger?) {
            FileLogger.instance = logger
        }

        @Throws(Exception::class)
        fun init(rotation: LogRotation, level: LogLevel, folder: String, writeToFile: Boolean = false, logToConsole: Boolean = false) {
            setInstance(FileLogger(rotation, level, folder, writeToFile, logToConsole))
        }


    }

    init {
        if (folder == null || folder.isEmpty()) {
            throw Exception("parameters error")
        } else if (!File(folder).isDirectory) {
            throw Exception("folder not found: $folder")
        }
    }


    private fun writeLog(s: String) {
        synchronized(lock) {
            val msg = "[${DateFormatter.format(DateFormats.DATETIME_COMPLETE)}]$s\n"
            if (logToConsole) {
                Log.i(FileLogger::class.java.name, msg)
            }

            if (writeToFile) {
                // The name is taken from the date at write time, so with DAILY a new file starts
                // when the day changes, while ALL_ONE always appends to log.txt.
                val filename = when (rotation) {
                    LogRotation.YEARLY -> DateFormatter.format(DateFormats.YEAR) + ".txt"
                    LogRotation.MONTHLY -> DateFormatter.format(DateFormats.MONTH_COMPLETE) + ".txt"
                    LogRotation.DAILY -> DateFormatter.format(DateFormats.DATE_COMPLETE) + ".txt"
                    LogRotation.ALL_ONE -> "log.txt"
                }

                val path = folder + File.separator + filename
                appendToFile(path, msg)
            }
        }
    }

    private fun appendToFile(path: String, content: String) {
        try {
            // Opened in append mode for each message and closed by use; exceptions are swallowed
            // here and not passed to the caller.
            val stream = FileOutputStream(path,true)
            stream.use {
                stream.write(content.toByteArray())
                stream.flush()
            }
        } catch (e: Exception) {
        }
    }

    private fun isLoggingEnabled(): Boolean {
        return logToConsole || writeToFile
    }

    fun logException(aThrow: Throwable, aThrownClass: Class<*>?) {
        if (!isLoggingEnabled()) {
            return
        }

        // Nothing is logged when the class is null; the stack trace is printed into the
        // StringWriter to become the message text.
        if (aThrownClass != null) {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            aThrow.printStackTrace(printWriter)

            val msg = " Exception in class " + aThrownClass.name + ":\n" + writer.toString()
            writeLog(msg)

            try {
                printWriter.close()
                writer.close()
            } catch (e: Exception) {
            }
        }
    }


}
