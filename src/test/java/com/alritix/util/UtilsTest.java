/*
 * Checks a group of helpers under Robolectric. Intent-opening helpers are read back from the
 * shadow application's queue of started activities. The share helper is checked before and after a
 * package is registered with the shadow package manager. Gson creation, MIME lookup, unique file
 * naming and a date round trip follow, and then FileLogger's file naming per rotation and its
 * entry format.
 */
package com.alritix.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.alritix.android.utils.ContextExtensionsKt;
import com.alritix.json.GsonProvider;
import com.alritix.share.ShareHelper;
import com.google.gson.annotations.Expose;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static class Item {
        String name = "kept";
        @Expose String secret = "dropped";
    }

    @Test
    public void helpersOpenIntentsAndConvertValues() throws Exception {
        AppUtils.INSTANCE.openUrl(app, "www.example.org/a");
        // getNextStartedActivity takes intents off the queue in order, so each check must follow
        // its own call.
        assertEquals("http://www.example.org/a", shadowOf(app).getNextStartedActivity().getDataString());
        DeviceUtils.sendSms(app, "0912", "hi");
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("hi", sms.getStringExtra("sms_body"));
        ContextExtensionsKt.startActivity(app, Activity.class);
        assertEquals(Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Robolectric's default connectivity state has an active connected network.
        assertTrue(AppUtils.INSTANCE.isNetworkAvailable(app));

        assertFalse(ShareHelper.INSTANCE.isLineInstalled(app));
        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        line.applicationInfo = new ApplicationInfo();
        line.applicationInfo.packageName = line.packageName;
        // Until a package of that name is installed in the shadow package manager, isLineInstalled
        // reports false.
        shadowOf(app.getPackageManager()).installPackage(line);
        assertTrue(ShareHelper.INSTANCE.isLineInstalled(app));
        ShareHelper.INSTANCE.shareText(app, "text");
        // With the package present, shareText aims its intent at that package.
        assertEquals("jp.naver.line.android", shadowOf(app).getNextStartedActivity().getPackage());

        assertEquals("{\"name\":\"kept\"}", GsonProvider.INSTANCE.createGson(null).toJson(new Item()));
        // The extension match ignores case, and a name without an extension falls back to
        // application/octet-stream.
        assertEquals("image/png", FileUtils.INSTANCE.getMimeType("a.PNG"));
        assertEquals("application/octet-stream", FileUtils.INSTANCE.getMimeType("noext"));
        File file = new File(app.getCacheDir(), "name.txt");
        assertEquals(file.getPath(), FileUtils.INSTANCE.getUniqueFilePath(file.getPath()));
        file.createNewFile();
        // A free path comes back unchanged; once the file exists, "(1)" goes in before the
        // extension.
        assertTrue(FileUtils.INSTANCE.getUniqueFilePath(file.getPath()).endsWith("name(1).txt"));

        String now = DateFormatter.INSTANCE.format(DateFormats.DATETIME_COMPLETE);
        Date parsed = DateFormatter.INSTANCE.parse(now, DateFormats.DATETIME_COMPLETE);
        // The 2 s allowance covers the precision the format drops and the time between the two
        // calls.
        assertTrue(Math.abs(new Date().getTime() - parsed.getTime()) < 2000);
        // Unparsable text gives null rather than an exception.
        assertNull(DateFormatter.INSTANCE.parse("yesterday", DateFormats.DATETIME_COMPLETE));
    }

    @Test
    public void fileLoggerNamesFilesByRotation() throws Exception {
        File folder = Files.createTempDirectory("logs").toFile();
        for (LogRotation rotation : LogRotation.values()) {
            new FileLogger(rotation, LogLevel.INFO, folder.getPath(), true, false).logException(new IllegalStateException("boom"), UtilsTest.class);
        }
        new FileLogger(LogRotation.DAILY, LogLevel.INFO, folder.getPath(), false, false).logException(new IllegalStateException(), UtilsTest.class);
        String[] names = folder.list();
        Arrays.sort(names);
        String day = DateFormatter.INSTANCE.format(DateFormats.DATE_COMPLETE);
        // The expected names are today's DATE_COMPLETE text cut to 4 characters, cut to 7, in
        // full, and a plain log.txt. The extra DAILY logger built with false must add no name
        // beyond these.
        String[] expected = {day.substring(0, 4) + ".txt", day.substring(0, 7) + ".txt", day + ".txt", "log.txt"};
        Arrays.sort(expected);
        assertArrayEquals(expected, names);
        String log = new String(Files.readAllBytes(new File(folder, day + ".txt").toPath()));
        // The (?s) flag lets the final .* run across the stack trace lines after the exception's
        // first line.
        assertTrue(log.matches("(?s)\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\] Exception in class com.alritix.util.UtilsTest:\njava.lang.IllegalStateException: boom\n.*"));
        // The constructor must throw when the folder does not exist.
        assertThrows(Exception.class, () -> new FileLogger(LogRotation.DAILY, LogLevel.INFO, new File(folder, "none").getPath(), true, false));
    }
}
