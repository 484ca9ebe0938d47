/*
 * Runs as a background worker over a table of pending URLs, each mapped to a date string. One URL
 * at a time, it downloads the file into a cache folder, shrinks large images, can also write a
 * thumbnail, and then records the result in SQLite and tells the listeners. The cache and its
 * records are wiped when the stored date differs from today's or the folder holds 100 or more
 * files. A URL that fails twice moves to failedUrls, and addUrl ignores it from then on. stop()
 * drops all state and closes the database, so the object cannot be used after it.
 */
package com.alritix.android.task

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import com.alritix.download.HttpDownloader
import com.alritix.download.HttpMethod
import com.alritix.download.HttpStatusKt
import com.alritix.util.BitmapScaler
import com.alritix.util.DateFormatter
import com.alritix.util.DateFormats
import com.alritix.util.FileUtils
import com.alritix.util.ListenerList
import com.alritix.worker.WorkerThread
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import java.util.Hashtable
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Worker that downloads pending image URLs into the cache folder, records each url-to-path pair in
 * download_record and hands a RecordInsertAction to each listener.
 */
class ImageDownloader private constructor(context: Context, dirPath: String, private val autoCrop: Boolean) : WorkerThread() {

    /**
     * Maps each URL to its date. Because the URL is the key, adding the same URL again replaces
     * its date but still queues only one download.
     */
    private var pendingUrls: Hashtable<String, String>? = Hashtable()
    /**
     * Only the keys are ever checked, and each value is an empty string.
     */
    private var failedUrls: Hashtable<String, String>? = Hashtable()
    private var listeners: ListenerList<RecordWriter>? = ListenerList()
    private var dbHelper: DownloadRecordDbHelper?
    private var database: SQLiteDatabase?
    private var cacheDir: String?

    init {
        dbHelper = DownloadRecordDbHelper(this, context)
        database = dbHelper?.getWritableDatabase()
        cacheDir = dirPath + File.separator + "download_picture"
        // This runs after database and cacheDir are set, because refreshCache returns early on an
        // empty cacheDir and reads the download_date table.
        refreshCache()
    }

    // for DownloadManager, which creates the one instance
    constructor(context: Context, dirPath: String, autoCrop: Boolean, marker: DefaultConstructorMarker?) : this(context, dirPath, autoCrop)

    private fun downloadFile(url: String, date: String): Boolean {
        val delim = url.lastIndexOf("/") + 1
        var fileName = url.substring(delim)
        val encodedUrl = url.substring(0, delim) + URLEncoder.encode(fileName, "UTF-8")

        // Refreshing before each download means an outdated or overfull cache is purged before the
        // new file is written.
        refreshCache()
        fileName = cacheDir + File.separator + fileName + ".2"
        var filePath = FileUtils.getUniqueFilePath(fileName)

        // At most two counted attempts. A non-success status, a missing or unscalable file or an
        // exception increments tryCount. The loop also ends on success or once isActive is true.
        var tryCount = 0
        var allSucceed = false

        do {
            // A stream that cannot be opened counts as an attempt; continue goes to the
            // while(true) check, so the loop retries until the second failure breaks it.
            val stream = try { FileOutputStream(filePath, false) } catch (ex: Exception) { if (++tryCount >= 2) break else continue }
            val downloader = HttpDownloader()
            downloader.method = HttpMethod.GET
            try {
                val responseCode = downloader.fetchStream(encodedUrl, StreamCopier(stream)::copy)
                if (HttpStatusKt.isSucceedStatusCode(responseCode)) {
                    val downloadedFile = File(filePath)
                    allSucceed = downloadedFile.exists()
                    // A file of 1,200,000 bytes or more is rescaled to fit within 1000x1000 and
                    // replaces the original. If the rescale fails, the attempt counts as failed.
                    if (allSucceed && downloadedFile.length() >= 1200000) {
                        allSucceed = resizeInPlace(filePath)
                    }
                    if (autoCrop && allSucceed) {
                        // The thumbnail result is ignored, so a failed thumbnail does not undo a
                        // successful download.
                        cacheThumbnail(filePath)
                    }
                    if (!allSucceed) ++tryCount
                } else {
                    ++tryCount
                }
            } catch (ex: Exception) {
                ++tryCount
            } finally {
                try {
                    stream.close()
                } catch (ignored: Exception) {
                }
                // Stopping the downloader in finally releases it after every attempt, even one
                // that threw.
                downloader.stop()
            }
            if (isActive || allSucceed || tryCount >= 2) break
        } while (true)

        if (allSucceed) {
            val values = ContentValues()
            values.put("url", url)
            values.put("file_path", filePath)
            database?.insert("download_record", "url", values)
            pendingUrls?.remove(url)

            val record = arrayOf(url, filePath, date)
            // Each listener receives the triple [url, filePath, date].
            listeners?.forEachListener(RecordInsertAction(record)::insert)
        } else if (tryCount >= 2) {
            pendingUrls?.remove(url)
            failedUrls?.put(url, "")
        }

        return allSucceed
    }

    override fun doWork() {
        do {
            try {
                sleep(500)
                if (isActive) return
                val urlEnum = pendingUrls?.keys()
                while (urlEnum != null && urlEnum.hasMoreElements()) {
                    val url = urlEnum.nextElement()
                    val date = pendingUrls?.get(url)
                    // The date can be null here if the entry was removed after the enumeration was
                    // taken.
                    if (date != null) downloadFile(url, date)
                    if (isActive) break
                }
            } catch (ignored: Exception) {
            }

            // wait up to 300 rounds for new urls to arrive
            var waitCount = 0
            // This wait lasts at most 300 sleeps of 200 ms, about 60 seconds. It ends early when
            // new URLs arrive, on an exception, or when isActive is set or pendingUrls is null.
            while (waitCount <= 299) {
                try {
                    sleep(200)
                    if (!isActive && pendingUrls != null) {
                        if (pendingUrls?.isEmpty() == false) break
                        ++waitCount
                        continue
                    }
                } catch (ignored: Exception) {
                }
                break
            }
            if (isActive) return
        } while (pendingUrls?.isEmpty() == false)
    }

    /**
     * Queues [aUrl] unless it failed before, and starts the worker if it is not running. [aDate]
     * is handed to the RecordWriters with the downloaded path.
     */
    fun addUrl(aUrl: String, aDate: String) {
        // Comparing with false means that once stop() has set failedUrls to null, addUrl queues
        // nothing.
        if (failedUrls?.containsKey(aUrl) == false) {
            pendingUrls?.put(aUrl, aDate)
            start()
        }
    }

    fun addListener(aListener: RecordWriter) {
        listeners?.add(aListener)
    }

    fun clearAll() {
        // This clears every download record and every cached file, but leaves the download_date
        // row in place.
        database?.delete("download_record", "", null)
        if (!cacheDir.isNullOrEmpty()) {
            val folder = File(cacheDir!!)
            if (folder.exists()) {
                folder.listFiles().forEach { it.delete() }
            }
        }
    }

    private fun resizeInPlace(path: String): Boolean {
        val tempPath = "$cacheDir${File.separator}temp_resize_image"
        // The image is scaled into a temporary file that then replaces the original. The temporary
        // file is deleted afterwards in case the rename failed.
        val result = saveScaledBitmap(path, tempPath, 1000, 1000)
        return if (result) {
            val renamed = File(tempPath).renameTo(File(path))
            File(tempPath).delete()
            renamed
        } else result
    }

    private fun thumbPath(path: String) = "${path}_thumb"

    private fun saveScaledBitmap(srcPath: String, dstPath: String, maxW: Int, maxH: Int): Boolean {
        var output: FileOutputStream? = null
        var bitmap: Bitmap? = null
        var succeed = false
        try {
            bitmap = BitmapScaler.scale(srcPath, maxW, maxH)
            if (bitmap != null) {
                output = FileOutputStream(dstPath)
                // The output is always JPEG at quality 90, whatever the source format.
                succeed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output)
            }
        } catch (ignored: Throwable) {
        } finally {
            // Errors from recycle are swallowed so that the stream still gets closed.
            bitmap?.let { try { it.recycle() } catch (ignored: Throwable) {} }
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: Throwable) {}
            }
        }
        // The result is false if the scaler returned null or anything threw.
        return succeed
    }

    /**
     * Write a 250x250 thumbnail sibling file ("{path}_thumb").
     */
    fun cacheThumbnail(aPath: String): Boolean {
        return saveScaledBitmap(aPath, thumbPath(aPath), 250, 250)
    }

    private fun refreshCache() {
        if (cacheDir.isNullOrEmpty()) return

        val cacheFolder = File(cacheDir!!)
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs()
        }

        val dateStr = DateFormatter.format(DateFormats.DATE_COMPLETE)
        val cursor = database?.rawQuery("SELECT latest_date FROM download_date", null)
        var latestDate: String? = null
        // Only the first row of download_date is read.
        if (cursor != null && cursor.moveToNext()) {
            latestDate = cursor.getString(0)
        }

        val files = cacheFolder.listFiles()
        // The cache counts as outdated when no date is stored or the stored date differs from
        // today's formatted date.
        val outdated = latestDate.isNullOrEmpty() || dateStr != latestDate
        val tooMany = files.size >= 100

        if (outdated || tooMany) {
            // Every file and both tables are cleared, then today's date is stored, so later calls
            // on the same day keep the cache until it reaches 100 files.
            files.forEach { it.delete() }
            database?.delete("download_record", null, null)
            database?.delete("download_date", null, null)
            val values = ContentValues()
            values.put("latest_date", dateStr)
            database?.insert("download_date", "latest_date", values)
        }
        cursor?.close()
    }

    override fun stop() {
        pendingUrls?.clear()
        pendingUrls = null
        failedUrls?.clear()
        failedUrls = null
        listeners?.clear()
        listeners = null
        // This runs while cacheDir and the database are still set, because refreshCache needs both
        // before they are cleared below.
        refreshCache()
        cacheDir = null

        try {
            database?.close()
        } catch (ignored: Exception) {
        }
        database = null
        try {
            dbHelper?.close()
        } catch (ignored: Exception) {
        }
        dbHelper = null
        SQLiteDatabase.releaseMemory()
        super.stop()
    }

    companion object {
        @JvmStatic
        var instance: ImageDownloader? = null

        @JvmField
        val companion = DownloadManager(null)

        fun clearFilesOf(downloader: ImageDownloader) {
            // Lets companion-level code reach the private clearFiles.
            downloader.clearFiles()
        }
    }

    /** Delete on-disk cached images without dropping DB records/state. */
    private fun clearFiles() {
        if (cacheDir.isNullOrEmpty()) return
        val folder = File(cacheDir!!)
        if (folder.exists()) folder.listFiles().forEach { it.delete() }
    }
}
