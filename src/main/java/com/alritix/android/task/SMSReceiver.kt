/*
 * Receives incoming SMS broadcasts and joins the PDUs of one message into a single body. It takes
 * the first non-empty sender address and passes both to a PairCallback held by weak reference.
 * Every exception is swallowed, so a bad broadcast is simply dropped.
 */
package com.alritix.android.task

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsMessage
import java.lang.ref.WeakReference

class SMSReceiver : BroadcastReceiver() {

    private var listenerRef: WeakReference<PairCallback>? = null

    fun setListener(aListener: PairCallback) {
        listenerRef = WeakReference(aListener)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        try {
            val bundle = intent?.extras ?: return
            val rawPdus = bundle["pdus"] as Array<*>?
            if (rawPdus.isNullOrEmpty()) {
                return
            }

            var address: String? = null
            val body = StringBuilder()

            rawPdus.forEach { pdu ->
                val sms = SmsMessage.createFromPdu(pdu as ByteArray) ?: return@forEach
                if (address.isNullOrEmpty()) {
                    address = sms.originatingAddress
                }
                body.append(sms.displayMessageBody)
            }

            // If no listener was set, or it has been collected, the message is dropped without
            // notice.
            val listener = listenerRef?.get() ?: return
            listener.onPair(address, body.toString())
        } catch (ignored: Exception) {
        }
    }
}
