/*
 * Runs the ImageDownloader singleton against a local HttpServer on loopback. It checks the files
 * in the download_picture cache directory, the download_record database and the listener call made
 * for each finished URL. Each test inits the companion with a data directory under the app's cache
 * directory, adds a listener and URLs, and waits on a latch or poll for the background downloads.
 * @After releases the downloader and stops the server so the next test starts fresh. Native
 * graphics mode makes PNG encoding and bounds decoding return real sizes.
 */
package com.alritix.android.task;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A plain application: the app's own starts a downloader of its own.
@Config(application = Application.class)
public class ImageDownloaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File dataDir = new File(context.getCacheDir(), "data");
    /**
     * The directory the downloader is expected to keep images in; the paths the listener reports
     * must lie inside it.
     */
    private final File cacheDir = new File(dataDir, "download_picture");
    /**
     * Stays null in tests that need no server, which is why release checks it.
     */
    private HttpServer server;

    @After
    public void release() {
        // Released first so no download is left running against a stopped server.
        ImageDownloader.companion.release();
        if (server != null) server.stop(0);
    }

    private static byte[] png(int width, int height) {
        // Random opaque pixels from a fixed seed barely compress and come out the same on every
        // run.
        int[] pixels = new int[width * height];
        Random random = new Random(1);
        // OR with 0xff000000 forces full alpha on every pixel.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static int[] size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only width and height are read into options; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Test
    public void downloadsResizesThumbnailsAndTellsRecordWriters() throws Exception {
        byte[] small = png(40, 30);
        byte[] large = png(1200, 900);
        // The test rests on the large body being over 1.2 million bytes; this keeps that premise
        // checked.
        assertTrue(large.length >= 1200000);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // The body is chosen by the path suffix, so every other name gets the small image.
            byte[] body = ex.getRequestURI().getPath().endsWith("large.png") ? large : small;
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // The port is the one the system gave for port 0.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/";

        ImageDownloader.companion.init(context, dataDir.getPath(), true);
        ImageDownloader downloader = ImageDownloader.companion.getDownloader();
        List<String[]> records = new ArrayList<>();
        // One count per URL; the await ends once both listener calls have arrived, or fails after
        // 30 seconds.
        CountDownLatch written = new CountDownLatch(2);
        downloader.addListener((url, path, latestDate) -> {
            records.add(new String[]{url, path, latestDate});
            written.countDown();
        });
        downloader.addUrl(base + "small.png", "2024-05-01");
        downloader.addUrl(base + "large.png", "2024-05-02");
        assertTrue(written.await(30, TimeUnit.SECONDS));

        // The order of the listener calls is not assumed; each record is matched by its URL.
        for (String[] record : records) {
            boolean isLarge = record[0].endsWith("large.png");
            assertEquals(isLarge ? "2024-05-02" : "2024-05-01", record[2]);
            // The stored name is the last path segment of the URL with ".2" appended, and the
            // thumbnail adds "_thumb".
            assertEquals(new File(cacheDir, isLarge ? "large.png.2" : "small.png.2").getPath(), record[1]);
            int[] image = size(record[1]);
            int[] thumb = size(record[1] + "_thumb");
            if (isLarge) {
                // The large image is kept at 1000 wide with its 4:3 ratio, so 1200x900 becomes
                // 1000x750; its thumbnail is a quarter of that, 250 and 750/4 = 187.5 cut to 187.
                assertArrayEquals(new int[]{1000, 750}, image);
                assertArrayEquals(new int[]{250, 187}, thumb);
            } else {
                // The small image is stored byte for byte, and its thumbnail stays at 40x30 with
                // no scaling up.
                assertEquals(small.length, new File(record[1]).length());
                assertArrayEquals(new int[]{40, 30}, thumb);
            }
        }

        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("download_record.db").getPath(), null, 0);
        // One record row for each download that finished.
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "download_record"));
        db.close();
    }

    @Test
    public void failedDownloadsAreTriedTwiceAndNeverRecorded() throws Exception {
        byte[] small = png(40, 30);
        Map<String, Integer> asked = new ConcurrentHashMap<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // The name is the path after "/img/"; merge counts requests per name atomically, since
            // handler calls run on server threads.
            String name = ex.getRequestURI().getPath().substring("/img/".length());
            asked.merge(name, 1, Integer::sum);
            if (name.equals("cut.png")) {
                // the body breaks off after a first chunk
                ex.sendResponseHeaders(200, 0);
                ex.getResponseBody().write(small, 0, 10);
                ex.getResponseBody().flush();
                throw new IOException("cut");
            }
            // too large to keep as it is, and no image to scale down
            byte[] body = name.equals("broken.png") ? new byte[1300000] : small;
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/";

        // No listener call or record is expected for the two bad URLs below.
        ImageDownloader.companion.init(context, dataDir.getPath(), false);
        ImageDownloader downloader = ImageDownloader.companion.getDownloader();
        List<String> recorded = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch written = new CountDownLatch(1);
        downloader.addListener((url, path, latestDate) -> {
            recorded.add(url);
            written.countDown();
        });
        downloader.addUrl(base + "broken.png", "2024-05-01");
        downloader.addUrl(base + "cut.png", "2024-05-01");
        // Polls for up to 20 seconds until each bad URL has been asked for at least twice.
        for (int i = 0; i < 400 && !(asked.getOrDefault("broken.png", 0) >= 2 && asked.getOrDefault("cut.png", 0) >= 2); i++) {
            Thread.sleep(50);
        }
        // Added only after both failures, small.png gives the one-count latch a success to wait
        // for.
        downloader.addUrl(base + "small.png", "2024-05-01");
        assertTrue(written.await(20, TimeUnit.SECONDS));
        assertEquals(List.of(base + "small.png"), recorded);
        // Exactly two requests each: the downloader tries once more and then gives up.
        assertEquals(2, (int) asked.get("broken.png"));
        assertEquals(2, (int) asked.get("cut.png"));
    }

    @Test
    public void wipesCacheOnNewDayOrHundredFiles() throws Exception {
        ImageDownloader.companion.init(context, dataDir.getPath(), false);
        // The first init creates the cache directory and the database before any files are placed.
        ImageDownloader.companion.release();
        for (int i = 0; i < 99; i++) new File(cacheDir, "kept" + i).createNewFile();
        ImageDownloader.companion.init(context, dataDir.getPath(), false);
        ImageDownloader.companion.release();
        // 99 files survive a start.
        assertEquals(99, cacheDir.list().length);

        new File(cacheDir, "hundredth").createNewFile();
        ImageDownloader.companion.init(context, dataDir.getPath(), false);
        ImageDownloader.companion.release();
        // The hundredth file makes the next start empty the whole directory.
        assertEquals(0, cacheDir.list().length);

        // a record dated another day wipes the cache on the next start
        new File(cacheDir, "old").createNewFile();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("download_record.db").getPath(), null, 0);
        ContentValues date = new ContentValues();
        date.put("latest_date", "2000-01-01");
        // With a null where clause the update changes every row of download_date.
        db.update("download_date", date, null, null);
        db.close();
        // This init is left running; the @After release ends it.
        ImageDownloader.companion.init(context, dataDir.getPath(), false);
        assertEquals(0, cacheDir.list().length);
    }
}
