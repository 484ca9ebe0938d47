/*
 * Reads device identity from Build and system properties, and opens the SMS app; every function is
 * static and keeps no state.
 */
package com.alritix.util

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

object DeviceUtils {

    /*
     * device name: manufacturer and model
     */
    @JvmStatic
    fun getDeviceName(): String {
        val maker = Build.MANUFACTURER
        val model = Build.MODEL
        // Avoids repeating the maker when the model already starts with it, ignoring case: maker
        // "acme" with model "Acme X1" gives "Acme X1", while maker "acme" with model "X1" gives
        // "Acme X1".
        return if (model.startsWith(maker, true)) capitalize(model) else capitalize(maker) + " " + model
    }


    /*
     * device Id: serial number, or the Android ID when no serial is available
     */
    @JvmStatic
    fun getDeviceId(aContext: Context): String? {
        var serial: String? = null
        try {
            // SystemProperties is reached by reflection. Any failure leaves serial null, so the
            // Android ID is returned instead, as it also is for an empty serial.
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            serial = get.invoke(c, "ro.serialno") as String;
        } catch (ignored: Exception) {
        }

        return if (serial == null || serial.isEmpty()) Settings.Secure.getString(aContext.contentResolver, Settings.Secure.ANDROID_ID)
            else serial
    }

    @JvmStatic
    private fun capitalize(s: String): String {
        // Only the first character changes: "abc" becomes "Abc", and a string that already starts
        // upper-case comes back unchanged.
        if (s.isEmpty()) return ""
        else {
            val first = s[0]
            if (Character.isUpperCase(first)) {
                return s
            }
            else {
                return Character.toUpperCase(first).toString() + s.substring(1)
            }
        }
    }

    /*
     * open the SMS app with the given phone number and message
     */
    @JvmStatic
    fun sendSms(aContext: Context, aPhone: String, aMessage: String) {
        val sendIntent = Intent(Intent.ACTION_VIEW)
        sendIntent.putExtra("address", aPhone)
        sendIntent.putExtra("sms_body", aMessage)
        sendIntent.type = "vnd.android-dir/mms-sms"
        aContext.startActivity(sendIntent)
    }
}
