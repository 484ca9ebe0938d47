/*
 * Runs the whole app start once under Robolectric and prints what the screen shows, without
 * asserting on it. The class setup starts a MovieServer only when no query address is given as a
 * system property, and the teardown stops it. The one test builds the launcher activity and idles
 * the main looper until the loading dialog is gone. It then reads the wall, the update time and
 * the marquee from the view tree, waits out the update check, and prints any alert still showing.
 */
package com.alritix.android.shrchiuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritix.android.shrchiuan.main.MainMenuActivity;
import com.alritix.stubserver.MovieServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The app's host under Robolectric: creates the manifest's application and its launcher activity,
 * lets a search that the start runs and its update check finish, then prints what the menu shows.
 * Run it with the README's start command. Unless the settings are given, the stand-in server
 * answers from the data file shrchiuan.data (by default the one beside the server).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static MovieServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // When shrchiuan.query.url is set, no server is started, so server stays null and
        // stopServer does nothing.
        if (System.getProperty("shrchiuan.query.url") == null) {
            // The data file comes from the shrchiuan.data property, else from the movies.json
            // under stubs, relative to the working directory.
            server = new MovieServer(new File(System.getProperty("shrchiuan.data", "stubs/com/alritix/stubserver/movies.json")), 0);
            server.serveApp();
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void start() throws Exception {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // Runs the main-thread work posted during create and resume before the loading dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 300 times at 100 ms, about 30 seconds, while the latest dialog is a showing
        // ProgressDialog; on a timeout the printout shows whatever the wall holds at that point.
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup wall = menu.findViewById(R.id.layout_wall_inner);
        System.out.println("Movie wall: " + wall.getChildCount() + " bricks");
        // Each child of the inner wall layout is one movie brick, printed on one line with its
        // hall, rating, name and timetable.
        for (int i = 0; i < wall.getChildCount(); i++) {
            View brick = wall.getChildAt(i);
            // Tabs in the timetable become spaces so that the times stay on the printed line.
            System.out.println("  " + text(brick, R.id.text_hall) + " | " + text(brick, R.id.text_rating) + " | "
                    + text(brick, R.id.text_name) + " |" + text(brick, R.id.text_timetable).replace('\t', ' '));
        }
        TextView time = menu.findViewById(R.id.text_update_time_title);
        // The update time is read only while its title is visible; otherwise "(never)" is printed.
        System.out.println("Updated: " + (time.getVisibility() == View.VISIBLE ? text(menu.getWindow().getDecorView(), R.id.text_update_time) : "(never)"));
        System.out.println("Marquee: " + text(menu.getWindow().getDecorView(), R.id.marquee_view));
        // the update check runs on AsyncTask's serial executor: a task queued behind it ends after it
        FutureTask<Void> behindUpdateCheck = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(behindUpdateCheck);
        // Waits at most 30 seconds for the marker task; a timeout throws and fails the run.
        behindUpdateCheck.get(30, TimeUnit.SECONDS);
        // Idling afterwards lets the check's result, which is delivered on the main thread, show
        // its dialog before the dialogs are listed.
        shadowOf(Looper.getMainLooper()).idle();
        // Only alerts that are still showing are printed; progress dialogs and dismissed alerts
        // are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getMessage());
            }
        }
    }

    /**
     * Reads the TextView with the given id under parent; String.valueOf turns a null text into
     * "null" instead of throwing.
     */
    private static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }
}
