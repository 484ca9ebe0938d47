/*
 * Runs HttpDownloader against loopback servers on ports the system picks. The first is a JDK
 * HttpServer that echoes the request path and records the last request's method, raw query, two
 * headers and body into seen. The resume test instead uses a raw ServerSocket that cuts its first
 * answer short. The tests cover GET queries and headers, byte and stream results, failing
 * statuses, form and multipart POST bodies, an asynchronous POST download, a rejected parameter
 * type, and a broken download resumed by a Range request. Each test starts its own server and
 * stopServer shuts it afterwards.
 */
package com.alritix.download;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import kotlin.Pair;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class HttpDownloaderTest {
    private HttpServer server;
    // what the server last received: method, query, header X-Test, content type and body
    private final String[] seen = new String[5];

    private String startServer() throws Exception {
        // Port 0 lets the system choose a free port, and backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path reaches this one handler, which overwrites seen on each request, so
        // assertions only ever read the latest request.
        server.createContext("/", ex -> {
            seen[0] = ex.getRequestMethod();
            seen[1] = ex.getRequestURI().getRawQuery();
            seen[2] = ex.getRequestHeaders().getFirst("X-Test");
            seen[3] = ex.getRequestHeaders().getFirst("Content-Type");
            seen[4] = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = ("echo " + ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            // The 404 still carries the echo body, so an empty result for /missing shows the
            // downloader dropped it.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Null when the test never started this server, as in the resume test.
        if (server != null) server.stop(0);
    }

    @Test
    public void fetchesBytesAndStreamsWithParamsAndHeaders() throws Exception {
        String base = startServer();
        // install() is expected to also set the process-wide default hostname verifier, checked by
        // identity against AcceptAllHostnameVerifier.INSTANCE.
        TrustAllManager.companion.install();
        assertSame(AcceptAllHostnameVerifier.INSTANCE, HttpsURLConnection.getDefaultHostnameVerifier());

        HttpDownloader downloader = new HttpDownloader();
        downloader.getParams().put("q", "a b");
        downloader.getParams().put("empty", "");
        downloader.getHeaders().put("X-Test", "yes");
        // The pair holds the status code first and the body bytes second.
        Pair<Integer, byte[]> result = downloader.fetchBytes(base + "/page");
        assertEquals(200, (int) result.getFirst());
        assertEquals("echo /page", new String(result.getSecond(), StandardCharsets.UTF_8));
        assertEquals("GET", seen[0]);
        // The space becomes "+" and the empty-valued parameter is left out of the query entirely.
        assertEquals("q=a+b", seen[1]);
        assertEquals("yes", seen[2]);

        ByteArrayOutputStream streamed = new ByteArrayOutputStream();
        // The receiver is a Kotlin function type, so the Java lambda must return Unit.INSTANCE and
        // wrap the checked exception transferTo can throw.
        assertEquals(200, new HttpDownloader().fetchStream(base + "/s", in -> {
            try { in.transferTo(streamed); } catch (Exception e) { throw new RuntimeException(e); }
            return Unit.INSTANCE;
        }));
        assertEquals("echo /s", streamed.toString());

        // a failed status gives no body and never reaches the receiver
        assertNull(new HttpDownloader().fetchBytes(base + "/missing").getSecond());
        assertEquals(404, new HttpDownloader().fetchStream(base + "/missing", in -> { fail(); return Unit.INSTANCE; }));
    }

    @Test
    public void postsFormOrMultipartBodies() throws Exception {
        String base = startServer();
        HttpDownloader form = new HttpDownloader();
        form.setMethod(HttpMethod.POST);
        form.getParams().put("a", "x y");
        form.getParams().put("n", 5);
        form.fetchBytes(base + "/form");
        assertEquals("POST", seen[0]);
        // For a POST the params leave the URL and go into the body, keeping the order they were
        // put in, with the Integer written as its text.
        assertNull(seen[1]);
        assertEquals("a=x+y&n=5", seen[4]);

        File file = File.createTempFile("upload", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) { out.write("file body".getBytes()); }
        HttpDownloader multipart = new HttpDownloader();
        multipart.setMethod(HttpMethod.POST);
        // A File among the params switches the body to multipart, with the boundary named in the
        // Content-Type header.
        multipart.getParams().put("f", file);
        multipart.getParams().put("a", "x y");
        multipart.getParams().put("t", "電影 ü");
        multipart.fetchBytes(base + "/multi");
        assertTrue(seen[3].startsWith("multipart/form-data; boundary="));
        String boundary = "--" + seen[3].substring(seen[3].indexOf('=') + 1);
        // Each part is the boundary, CRLF, its Content-Disposition line, a blank line, the value
        // and CRLF.
        assertTrue(seen[4].contains(boundary + "\r\nContent-Disposition: form-data; name=\"a\"\r\n\r\nx y\r\n"));
        assertTrue(seen[4].contains("Content-Disposition: form-data; name=\"f\"; filename=\"" + file.getName()
                + "\"\r\nContent-Type: text/plain\r\n\r\nfile body\r\n"));
        // The body was decoded as UTF-8 when recorded, so the non-ASCII value only matches if it
        // was written in UTF-8.
        assertTrue(seen[4].contains("name=\"t\"\r\n\r\n電影 ü\r\n"));
        // The body ends with the closing boundary plus "--" and no CRLF after it.
        assertTrue(seen[4].endsWith(boundary + "--"));

        // a POST download writes its body after its headers (the downloader holds its callback weakly)
        boolean[] succeed = new boolean[1];
        CountDownLatch done = new CountDownLatch(1);
        ProgressCallback callback = new ProgressCallback() {
            @Override public void onProgress(int total, int current) {}
            @Override public void onComplete(boolean ok, Throwable error) { succeed[0] = ok; done.countDown(); }
        };
        HttpDownloader download = new HttpDownloader();
        download.setMethod(HttpMethod.POST);
        download.getParams().put("a", "x y");
        download.download(base + "/download", new ByteArrayOutputStream(), callback);
        // Reading callback after the wait keeps the local strongly reachable until the latch
        // opens, so the weakly held callback cannot be collected mid-download.
        assertTrue(done.await(10, TimeUnit.SECONDS) && callback != null);
        assertTrue(succeed[0]);
        assertEquals("a=x+y", seen[4]);

        HttpDownloader invalid = new HttpDownloader();
        invalid.setMethod(HttpMethod.POST);
        // Strings, Integers and Files are accepted in these tests; a Boolean makes fetchBytes
        // throw before any result.
        invalid.getParams().put("b", true);
        assertThrows(InvalidParamException.class, () -> invalid.fetchBytes(base + "/bad"));
    }

    @Test
    public void resumesBrokenDownloadWithRangeAndReportsProgress() throws Exception {
        byte[] full = new byte[30000];
        // Each byte is i cast to byte, a repeating pattern, so a duplicated or missing stretch
        // shows up in the final comparison.
        for (int i = 0; i < full.length; i++) full[i] = (byte) i;
        String[] range = new String[1];
        // A raw server: the first answer breaks off with a reset after 12000 bytes, the next one
        // serves the range asked for.
        ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread serverThread = new Thread(() -> {
            // Serves exactly two connections and then lets the thread end.
            for (int request = 0; request < 2; request++) {
                try (Socket client = socket.accept()) {
                    String head = readHead(client.getInputStream());
                    OutputStream out = client.getOutputStream();
                    if (request == 0) {
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + full.length + "\r\n\r\n").getBytes());
                        out.write(full, 0, 12000);
                        out.flush();
                        // The pause gives the client time to take in the 12000 bytes. Linger 0
                        // then makes the close at the end of the try block send a reset instead of
                        // an orderly end.
                        Thread.sleep(300);
                        client.setSoLinger(true, 0);
                    } else {
                        // Pulls the Range header value out of the request head. For "bytes=12000-"
                        // the digits give from = 12000, so a 206 with Content-Length 18000 carries
                        // bytes 12000 to 29999.
                        range[0] = head.replaceAll("(?s).*\r\nRange: ([^\r]*).*", "$1");
                        int from = Integer.parseInt(range[0].replaceAll("\\D", ""));
                        out.write(("HTTP/1.1 206 Partial Content\r\nContent-Length: " + (full.length - from) + "\r\n\r\n").getBytes());
                        out.write(full, from, full.length - from);
                    }
                } catch (Exception ignored) {
                }
            }
        });
        serverThread.start();

        ByteArrayOutputStream received = new ByteArrayOutputStream();
        int[] progress = new int[3]; // first total, last total, last current
        boolean[] succeed = new boolean[1];
        CountDownLatch done = new CountDownLatch(1);
        ProgressCallback callback = new ProgressCallback() {
            @Override public void onProgress(int total, int current) {
                // A first total of 0 counts as unset, so the first non-zero total is kept.
                if (progress[0] == 0) progress[0] = total;
                progress[1] = total;
                progress[2] = current;
            }
            @Override public void onComplete(boolean ok, Throwable error) { succeed[0] = ok; done.countDown(); }
        };
        new HttpDownloader().download("http://127.0.0.1:" + socket.getLocalPort() + "/file", received, callback);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        socket.close();

        assertTrue(succeed[0]);
        // The second request must ask for an open-ended range that does not start at 0, meaning it
        // resumed rather than restarted.
        assertTrue(range[0], range[0].matches("bytes=\\d+-") && !range[0].equals("bytes=0-"));
        assertArrayEquals(full, received.toByteArray());
        // Totals stay 30000 across the resume rather than dropping to the 18000 left, and the last
        // report reaches the full size.
        assertEquals("[30000, 30000, 30000]", Arrays.toString(progress));
    }

    /**
     * Reads a byte at a time up to the blank line ending the request head, so no body byte is
     * consumed. Each byte is taken as one char, which holds for ASCII header text.
     */
    private static String readHead(InputStream in) throws Exception {
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\r\n\r\n")) head.append((char) in.read());
        return head.toString();
    }
}
