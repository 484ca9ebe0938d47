package com.alritix.download

import com.alritix.download.HttpStatusKt.isSucceedStatus
import com.alritix.util.PermissionDeniedException
import com.alritix.worker.WorkerThread
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.HashMap

class HttpDownloader : WorkerThread() {

    private var url: String? = null
    private var outputStream: OutputStream? = null
    private var downloadedBytes = 0
    private var totalBytes = 0
    private var retryCount = 0
    private var callbackRef: WeakReference<ProgressCallback>? = null

    /**
     * Request method. For anything but POST the params are sent as the query string.
     */
    var method: HttpMethod = HttpMethod.GET

    // HTTP request headers
    val headers: MutableMap<String, String> = HashMap()

    // HTTP request params, sent as query string or, for POST, as request body
    val params: MutableMap<String, Any> = HashMap()

    // connect and read timeouts in milliseconds
    private var connectTimeout = 8000
    private var readTimeout = 8000

    private var connection: HttpURLConnection? = null
    private var responseValidator: ((HttpURLConnection) -> Boolean)? = null

    /** Applies caching, timeouts, method and headers to the connection, and writes the params for POST. */
    private fun applyHeaders(connection: HttpURLConnection) {
        connection.useCaches = false
        connection.doInput = true
        connectTimeout.let { connection.connectTimeout = it }
        readTimeout.let { connection.readTimeout = it }
        connection.requestMethod = method.value

        // copy headers with a non-empty name
        headers.forEach { (key, value) ->
            if (key.isNotEmpty()) connection.setRequestProperty(key, value)
        }

        // POST: params go into the request body
        if (method == HttpMethod.POST) MultipartWriter(params).writeTo(connection)
    }

    private fun download(): Boolean {
        var inputStream: InputStream? = null
        val buffer = ByteArray(1024 * 10)
        var reachedEnd = false
        var error: Throwable? = null

        try {
            val requestUrl = buildUrl(url.orEmpty())
            val urlConnection = requestUrl.openConnection() as HttpURLConnection
            connection = urlConnection

            // ask for the uncompressed body
            urlConnection.setRequestProperty("Accept-Encoding", "identity")

            // When a retry follows a partial read, only the remaining bytes are requested and
            // appended to the same output stream. For example, after 4000 of 10000 bytes the
            // header becomes "bytes=4000-".
            if (downloadedBytes > 0) {
                // resume partial download from the bytes already saved
                urlConnection.setRequestProperty("Range", String.format("bytes=%d-", downloadedBytes))
            }
            // Last: a POST body written here opens the connection, after which no header can be set.
            applyHeaders(urlConnection)

            urlConnection.connect()
            val accepted = isSucceedStatus(urlConnection) && isAccepted()
            if (!accepted) {
                // an unaccepted response is not retried
                retryCount = 12
            } else {
                // This is set only on the first response, so a resumed response with a shorter
                // length leaves the full size in place. It is -1 when the server sends no length.
                if (totalBytes == 0) totalBytes = urlConnection.contentLength

                inputStream = urlConnection.inputStream
                while (true) {
                    val bytesRead = inputStream?.read(buffer) ?: -1
                    if (bytesRead < 0) break
                    outputStream?.write(buffer, 0, bytesRead)
                    outputStream?.flush()
                    downloadedBytes += bytesRead
                    callbackRef?.get()?.onProgress(totalBytes, downloadedBytes)
                    // Resetting here makes the limit of 12 count consecutive failed attempts, not
                    // all attempts.
                    retryCount = 0 // reset counter after successful read
                }
                reachedEnd = true
            }
        } catch (e: UnknownHostException) {
            // unknown host: don't retry
            retryCount = 12
            error = e
        } catch (e: Throwable) {
            error = e
        }

        try {
            inputStream?.close()
        } catch (ignore: Throwable) {
        }

        closeConnection()

        System.gc()

        // Each retry is a nested call, so up to 11 retries can stack. Reaching the limit rethrows
        // the last error, if there is one.
        if (!reachedEnd && !isActive) {
            // retry after a pause until the limit is reached
            retryCount++
            if (retryCount < 12) {
                sleep(1200)
                reachedEnd = download()
            } else {
                isActive = true
                if (error != null) {
                    throw error
                }
            }
        }

        return reachedEnd
    }

    /** Appends the params as a query string unless the method is POST */
    private fun buildUrl(url: String): URL {
        var finalUrl = url
        if (method != HttpMethod.POST && params.isNotEmpty()) {
            finalUrl += "?"
            var j = 0
            // Params with a null or empty value are skipped, and j counts only the pairs written.
            // For example, {a=1, b=""} gives "url?a=1". If every value is skipped, the URL ends
            // with "?".
            for ((key, value) in params) {
                val paramValue = ParamValueKt.getConvertedParamValue(value)
                if (!paramValue.isNullOrEmpty()) {
                    if (j > 0) finalUrl += "&"
                    finalUrl += URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(paramValue, "UTF-8")
                    j++
                }
            }
        }
        return URL(finalUrl)
    }

    /** Whether the connection is open and the optional validator accepts it */
    private fun isAccepted(): Boolean {
        val conn = connection ?: return false
        val validator = responseValidator
        return validator == null || validator(conn)
    }

    /** Disconnects and clears the current connection */
    private fun closeConnection() {
        try {
            connection?.disconnect()
        } catch (ignore: Throwable) {
        }
        connection = null
    }

    /**
     * Requests [aUrl] and hands an accepted response body to [aReceiver].
     * Returns the response code, or 0 when there was no connection.
     */
    fun fetchStream(aUrl: String, aReceiver: (InputStream) -> Unit): Int {
        var error: IOException? = null
        var statusCode = 0
        try {
            val urlConnection = buildUrl(aUrl).openConnection() as HttpURLConnection
            connection = urlConnection
            applyHeaders(urlConnection)
            connection?.connect()

            connection?.let {
                statusCode = it.responseCode
                if (isSucceedStatus(it) && isAccepted()) {
                    // The connection is closed in finally right after this, so the receiver must
                    // finish reading inside the callback.
                    aReceiver(it.inputStream)
                }
            }
        } catch (e: IOException) {
            error = e
        } finally {
            closeConnection()
        }

        error?.let { throw it }
        return statusCode
    }

    /**
     * Reads the body of [aUrl] into memory.
     * Returns the response code and the bytes, which are null when the response is not accepted.
     */
    fun fetchBytes(aUrl: String): Pair<Int, ByteArray?> {
        var bytes: ByteArray? = null
        var error: IOException? = null
        var permissionError: PermissionDeniedException? = null
        // This stays -1 when no response code was read.
        var statusCode = -1
        val out = ByteArrayOutputStream()
        try {
            val urlConnection = buildUrl(aUrl).openConnection() as HttpURLConnection
            connection = urlConnection
            applyHeaders(urlConnection)
            urlConnection.connect()

            statusCode = urlConnection.responseCode
            if (isSucceedStatus(urlConnection) && isAccepted()) {
                val data = ByteArray(1024)
                var count = 0
                try {
                    count = connection?.inputStream?.read(data) ?: -1
                    while (count >= 0) {
                        out.write(data, 0, count)
                        count = connection?.inputStream?.read(data) ?: -1
                    }
                    out.flush()
                    out.close()
                    bytes = out.toByteArray()
                } catch (e: IOException) {
                    // a read error leaves the bytes null
                }
            }
        } catch (e: IOException) {
            // A denial is recognised only by this text in the exception. It is thrown in
            // preference to any other IO error.
            if (e.toString().contains("Permission denied")) permissionError = PermissionDeniedException()
            else error = e
        } finally {
            try {
                out.close()
            } catch (ignore: Exception) {
            }
            closeConnection()
        }

        permissionError?.let { throw it }
        error?.let { throw it }
        return Pair(statusCode, bytes)
    }

    /**
     * Downloads [aUrl] into [aOutput] on the worker thread. A broken read is resumed with a Range
     * request; [aCallback] hears the progress and the outcome.
     */
    fun download(aUrl: String, aOutput: OutputStream, aCallback: ProgressCallback?) {
        url = aUrl
        outputStream = aOutput
        downloadedBytes = 0
        totalBytes = 0
        retryCount = 0
        callbackRef = aCallback?.let { WeakReference(it) }
        start()
    }

    override fun doWork() {
        var downloadResult = false
        var error: Throwable? = null

        try {
            downloadResult = download()
        } catch (e: Throwable) {
            error = e
        }

        if (!isActive || error != null) {
            // The listener is held weakly, so no callback happens if it has been collected.
            callbackRef?.get()?.onComplete(downloadResult, error)
        }

        // These are cleared after each run, so url, stream and listener must be set again before
        // the next run.
        url = null
        outputStream = null
        callbackRef = null
    }

    override fun stop() {
        // This disconnects first, so a read in progress on the worker ends with an error.
        closeConnection()

        url = null
        outputStream = null
        callbackRef = null

        super.stop()
    }

    /**
     * companion object of HttpDownloader class
     */
    companion object
}
