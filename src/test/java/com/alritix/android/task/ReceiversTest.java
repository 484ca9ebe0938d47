/*
 * Feeds broadcast intents straight into NetworkStatusReceiver and SMSReceiver through onReceive
 * and collects what their listeners get in one string, so a single assertion checks both order and
 * content.
 */
package com.alritix.android.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Two hex digits per byte, so "0aff" gives {10, -1}; a trailing odd digit is dropped, and a
     * non-hex pair throws NumberFormatException.
     */
    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    @Test
    public void receiversTellTheirListeners() {
        StringBuilder heard = new StringBuilder();
        NetworkStatusReceiver network = new NetworkStatusReceiver();
        NetworkStateListener networkListener = available -> heard.append(available).append(' ');
        network.setListener(networkListener);
        // With the default active network the listener is expected to hear true, and after the
        // network is set to null, false.
        network.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        network.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // one GSM deliver PDU from +31641600986 with the text "How are you?"
        SMSReceiver sms = new SMSReceiver();
        PairCallback smsListener = (sender, body) -> heard.append(sender).append(':').append(body);
        sms.setListener(smsListener);
        Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The "pdus" extra carries an array of raw PDUs; here it holds one.
        received.putExtra("pdus", new Object[]{hex("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07")});
        sms.onReceive(app, received);
        assertEquals("true false +31641600986:How are you?", heard.toString());
    }
}
