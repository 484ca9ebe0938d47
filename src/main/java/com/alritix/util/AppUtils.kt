/*
 * Shared app helpers. Touching the object first runs its init, which sets up the file logger in
 * the app storage directory. logException then writes through that logger and also to logcat. The
 * other helpers each stand alone, resolving a system service or launching an ACTION_VIEW intent
 * from the caller's Context.
 */
package com.alritix.util

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.alritix.android.app.AppPaths

object AppUtils {
    init {
        // initialize logger
        initLogger()
    }

    /**
     * Configures a single log.txt at INFO, with file output on and console output off. Any
     * failure, such as the storage folder not being a directory, is swallowed and leaves the
     * shared logger unset.
     */
    fun initLogger() {
        try {
            FileLogger.init(LogRotation.ALL_ONE, LogLevel.INFO, AppPaths.INSTANCE.getStorageDir(), true, false)
        } catch (e: Exception) {
        }
    }

    fun hideSoftInput(aContext: Context, aView: View) {
        val imm = aContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(aView.windowToken, 0)
    }

    fun logException(aThrow: Throwable, aThrownClass: Class<*>) {
        // When no logger was set up, this call does nothing, and logcat below still gets the
        // message.
        FileLogger.getInstance()?.logException(aThrow, aThrownClass)

        try {
            Log.i(AppPaths.INSTANCE.getAppName(), aThrow.toString())
        } catch (e: Exception) {
        }
    }

    fun isNetworkAvailable(aContext: Context): Boolean {
        val manager = aContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val networkInfo = manager.activeNetworkInfo
        var isAvailable = false

        // Gives false when there is no active network; otherwise the connected network's
        // availability flag decides.
        if (networkInfo != null && networkInfo.isConnected) {
            isAvailable = networkInfo.isAvailable
        }

        return isAvailable
    }

    fun openAppInMarket(aContext: Context, aPackage: String): Boolean {
        var result = false
        try {
            val uri = Uri.parse("market://details?id=$aPackage")
            aContext.startActivity(Intent(Intent.ACTION_VIEW, uri))
            result = true
        } catch (e: Exception) {
            result = false
        }

        return result
    }

    fun openUrl(aContext: Context, aUrl: String?) {
        if (!aUrl.isNullOrEmpty()) {
            val url = if (!aUrl.startsWith("http", true))
                "http://" + aUrl else aUrl
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            aContext.startActivity(intent)
        }
    }
}
