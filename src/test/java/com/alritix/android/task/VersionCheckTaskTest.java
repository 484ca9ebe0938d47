/*
 * Runs VersionCheckTask against a local HttpServer whose page the test sets for each check, and
 * turns what the listener hears into one string for the assertions. The last test calls
 * compareVersion directly.
 */
package com.alritix.android.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alritix.util.VersionCompareKt;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTaskTest {
    private HttpServer server;
    /**
     * Volatile because the server thread reads the page that the test thread sets.
     */
    private volatile String page;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    // runs a task against a store page with the given body, returns what the listener heard
    private String check(String storePage, String current, int depth) throws Exception {
        page = storePage;
        // The server is created on the first check and reused by later checks in the same test.
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", ex -> {
                byte[] body = page.getBytes(StandardCharsets.UTF_8);
                // An empty page gets status 404 with length -1, meaning no body; any other page
                // gets 200 with its byte length.
                ex.sendResponseHeaders(page.isEmpty() ? 404 : 200, page.isEmpty() ? -1 : body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            server.start();
        }
        StringBuilder heard = new StringBuilder();
        VersionCheckListener listener = new VersionCheckListener() {
            @Override public void onResult(boolean updateAble, String currentVersion, String storeVersion) {
                heard.append(updateAble).append(' ').append(currentVersion).append(' ').append(storeVersion);
            }
            @Override public void onError(Exception e) { heard.append("error ").append(e); }
        };
        VersionCheckTask task = new VersionCheckTask(current, depth, listener);
        task.execute("http://127.0.0.1:" + server.getAddress().getPort() + "/store");
        // get blocks until the background work ends; idle then lets the main thread deliver the
        // result to the listener.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        return heard.toString();
    }

    @Test
    public void reportsNewerStoreVersion() throws Exception {
        String page = "<html><div>Current Version</div>\n<span class=\"htlgb\">2.10.1</span></html>";
        // The version is taken from the htlgb span, and true means the store's version is newer
        // than the current one.
        assertEquals("true 2.9.5 2.10.1", check(page, "2.9.5", 3));
        assertEquals("false 2.10.1 2.10.1", check(page, "2.10.1", 3));
    }

    @Test
    public void pageReaderTakesFirstVersionOfTheGivenDepth() throws Exception {
        // Of the htlgb spans, the first one holding a version of the given depth wins: depth 3
        // gives 3.4.5, and depth 2 gives 3.4 from the same span.
        String page = "<span class=\"htlgb\">7 days</span>\n<span class=\"htlgb\">3.4.5</span>\n<span class=\"htlgb\">9.9.9</span>";
        assertEquals("true 3.4.4 3.4.5", check(page, "3.4.4", 3));
        assertEquals("true 3.3 3.4", check(page, "3.3", 2));
        // no match and a failed status both leave the version unknown
        assertEquals("false 1.0 null", check("<span class=\"other\">3.4.5</span>", "1.0", 3));
        assertEquals("false 1.0 null", check("", "1.0", 3));
    }

    @Test
    public void compareVersionRules() {
        // compareVersion is true only when the first version is strictly greater. Parts compare as
        // numbers, so 1.10 beats 1.9. An extra part wins, a trailing dot counts as equal and
        // spaces are ignored. An empty side gives false, and a non-numeric part throws.
        assertTrue(VersionCompareKt.compareVersion("1.10", "1.9"));
        assertFalse(VersionCompareKt.compareVersion("1.9", "1.10"));
        assertTrue(VersionCompareKt.compareVersion("1.2.1", "1.2"));
        assertFalse(VersionCompareKt.compareVersion("1.2", "1.2.1"));
        assertFalse(VersionCompareKt.compareVersion("1.2", "1.2"));
        assertFalse(VersionCompareKt.compareVersion("1.2.", "1.2"));
        assertTrue(VersionCompareKt.compareVersion(" 2 .0", "1.9"));
        assertFalse(VersionCompareKt.compareVersion("", "1.0"));
        assertFalse(VersionCompareKt.compareVersion("1.0", ""));
        assertThrows(NumberFormatException.class, () -> VersionCompareKt.compareVersion("1.a", "1.0"));
    }
}
