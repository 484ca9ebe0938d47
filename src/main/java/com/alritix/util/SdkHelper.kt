/*
 * init does one thing: it calls install on TrustAllManager's companion.
 */
package com.alritix.util

import com.alritix.download.TrustAllManager

/**
 * Sets the library up when the app starts: installs its SSL configuration.
 */
object SdkHelper {
    fun init() {
        TrustAllManager.companion.install()
    }
}
