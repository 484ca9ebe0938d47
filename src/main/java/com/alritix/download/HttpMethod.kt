/*
 * Each constant's value is its own name, GET or POST.
 */
package com.alritix.download

// request method of HttpDownloader; value is what the connection sends
enum class HttpMethod(val value: String) {
    GET("GET"),
    POST("POST")
}
