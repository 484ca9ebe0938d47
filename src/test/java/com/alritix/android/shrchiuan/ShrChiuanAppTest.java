/*
 * Checks the application's start-up and shutdown, the menu's movie wall, and MovieStore's rules
 * for keeping movies, details and the update time. Before each test, the application Robolectric
 * provides is handed to the static kill guard. Helpers build MovieInfo rows, rewrite the stored
 * update time with direct SQL on movie.db, and idle the main looper until a search's
 * ProgressDialog is hidden. Tests that read the wall call setup() and then idle, because the
 * wall's content arrives through posted main-thread work.
 */
package com.alritix.android.shrchiuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks2;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritix.android.app.ActivityStack;
import com.alritix.android.app.AppPaths;
import com.alritix.android.app.ProcessKillGuard;
import com.alritix.android.shrchiuan.common.LoadingIndicator;
import com.alritix.android.shrchiuan.data.ConfigureSetting;
import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.android.shrchiuan.data.MovieInfo;
import com.alritix.android.shrchiuan.data.MovieRating;
import com.alritix.android.shrchiuan.data.MovieStore;
import com.alritix.android.shrchiuan.data.ThemeMode;
import com.alritix.android.shrchiuan.main.MainMenuActivity;
import com.alritix.android.shrchiuan.main.MovieRepository;
import com.alritix.android.task.ImageDownloader;
import com.alritix.util.DateFormats;
import com.alritix.util.DateFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShrChiuanAppTest {
    /**
     * This cast works only when the manifest names ShrChiuanApplication as the application; the
     * trim-memory test calls onTrimMemory on it directly.
     */
    private final ShrChiuanApplication app = (ShrChiuanApplication) RuntimeEnvironment.getApplication();

    // The kill guard is static and keeps the first application it is given: one left by an earlier test gives way.
    @Before
    public void guardThisApp() {
        ProcessKillGuard.manager.setGuard(new ProcessKillGuard(app, null));
    }

    /**
     * Builds a listing row; with no times the timetable is an empty list, which storeMovies
     * accepts, as the store test shows.
     */
    private static MovieInfo movie(String id, String hall, String name, MovieRating rating, String... times) {
        MovieInfo movie = new MovieInfo();
        movie.setId(id);
        movie.setHall(hall);
        movie.setName(name);
        movie.setRating(rating);
        movie.setTimeTable(Arrays.asList(times));
        return movie;
    }

    /**
     * Sets update_time on every row of update_info, since there is no where clause, so the cache
     * reads as old or unreadable. Flags 0 open the database read-write without creating it, so the
     * database file must already exist.
     */
    private void storedAt(String time) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("movie.db").getPath(), null, 0);
        ContentValues row = new ContentValues();
        row.put("update_time", time);
        db.update("update_info", row, null, null);
        db.close();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the background drawable was inflated from; this is how the brick
     * selectors are told apart.
     */
    private static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    // Idles the main thread until a running search has hidden its loading indicator.
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // At most 200 rounds of 50 ms, about 10 seconds. The loop stops at once when the latest
        // dialog is not a showing ProgressDialog, including when no dialog was ever shown.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startSetsUpTheAppAndStorageOnceStorageIsGranted() throws IOException {
        // All of these singletons exist before any activity is built, so the application's own
        // start creates them; the theme starts as Light.
        assertNotNull(MovieStore.Companion.getInstance());
        assertEquals(ThemeMode.Light, ConfigureSetting.getInstance().getTheme());
        assertNotNull(ActivityStack.companion.getStack());
        assertNotNull(LoadingIndicator.Companion.getInstance());
        assertNotNull(ImageDownloader.companion.getDownloader());
        // Resolves the launcher intent against the manifest, to check that the menu is the entry
        // activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(MainMenuActivity.class.getName(), app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);

        // A file left in the temp directory shows whether storage set-up ran: it survives while
        // write access is denied and is removed once it is granted.
        File temp = new File(AppPaths.INSTANCE.getTempDir(), "left.tmp");
        assertTrue(temp.createNewFile());
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        assertTrue("denied: storage is not set up again", temp.exists());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertFalse("granted: temp files are cleared", temp.exists());
        // The stack's top activity is the menu just built, so activities register on creation.
        assertSame(menu, ActivityStack.companion.getStack().getTopActivity());
    }

    @Test
    public void wallShowsStoredMoviesAndTheirUpdateTime() {
        MovieStore store = MovieStore.Companion.getInstance();
        // Halls 1 and 2 become the first and second bricks, and the child indexes below rely on
        // that order.
        store.storeMovies(Arrays.asList(movie("m1", "1", "Alpha", MovieRating.PG12, "10:00", "12:30"),
                movie("m2", "2", "Beta", MovieRating.R, "11:00")));
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup wall = menu.findViewById(R.id.layout_wall_inner);
        assertEquals(2, wall.getChildCount());
        View first = wall.getChildAt(0), second = wall.getChildAt(1);
        assertEquals("Hall 1", text(first, R.id.text_hall));
        assertEquals("Alpha", text(first, R.id.text_name));
        // Each time is preceded by two tabs, so two times give four tabs and nothing trails the
        // last time.
        assertEquals("\t\t10:00\t\t12:30", text(first, R.id.text_timetable));
        assertEquals("PG12", text(first, R.id.text_rating));
        assertEquals(R.drawable.rating_pg12, shadowOf(((ImageView) first.findViewById(R.id.image_rating)).getDrawable()).getCreatedFromResId());
        assertEquals("Hall 2", text(second, R.id.text_hall));
        // The first brick's selector is the light green one and the second's is the light yellow
        // one.
        assertEquals(R.drawable.light_green_background_selector, backgroundOf(first));
        assertEquals(R.drawable.light_yellow_background_selector, backgroundOf(second));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.text_update_time_title).getVisibility());
        // The update time is shown as the store's string, unchanged.
        assertEquals(store.getUpdatedTime(), text(menu.getWindow().getDecorView(), R.id.text_update_time));
        assertTrue(text(menu.getWindow().getDecorView(), R.id.marquee_view).contains("1.0.0"));
    }

    @Test
    public void emptyStoreOfflineShowsNoWallAndHidesTheUpdateTime() {
        // With no active network and an empty store, no loading dialog appears and the wall stays
        // empty.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) menu.findViewById(R.id.layout_wall_inner)).getChildCount());
        // INVISIBLE, not GONE, so the title keeps its space in the layout.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.text_update_time_title).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void returningToTheForegroundWithAnExpiredStoreSearches() throws InterruptedException {
        // Storing sets the update time to now, so the first resume finds the cache fresh and does
        // not search.
        MovieStore.Companion.getInstance().storeMovies(Arrays.asList(movie("m1", "1", "Alpha", MovieRating.G, "10:00")));
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        settle();
        assertNull("fresh on create: no search", ShadowDialog.getLatestDialog());

        // Backdating makes the cache expired without any search having run.
        storedAt("2000-01-01 00:00:00");
        // Hiding the UI starts no search; the search comes on the next resume.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertNull("hidden: no search", ShadowDialog.getLatestDialog());
        // Pause and then resume act as a return to the foreground, and with the store expired this
        // resume shows the ProgressDialog.
        menu.pause().resume();
        Dialog indicator = ShadowDialog.getLatestDialog();
        assertTrue(indicator instanceof ProgressDialog && indicator.isShowing());
        // Waiting for the search keeps its work from running into the next test.
        settle();
    }

    @Test
    public void backOnTheMenuReleasesTheAppAndEndsTheProcess() throws InterruptedException {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // Back on the menu finishes it and clears every app singleton, including the kill guard
        // set before the test.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        assertNull(MovieStore.Companion.getInstance());
        assertNull(LoadingIndicator.Companion.getInstance());
        assertNull(ImageDownloader.companion.getDownloader());
        assertNull(ActivityStack.companion.getStack());
        assertNull(ConfigureSetting.getInstance());
        assertNull(ProcessKillGuard.manager.getGuard());
        // The kill comes a second later; Robolectric's process records it, so this JVM lives on.
        for (int i = 0; i < 40 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(100);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void storeKeepsMoviesDetailsOfListedIdsAndTheUpdateTime() {
        MovieStore store = MovieStore.Companion.getInstance();
        // A store that has never been written reports an empty update time.
        assertEquals("", store.getUpdatedTime());
        // Details are stored before the listing, so that storeMovies decides which of them to
        // keep.
        for (String[] d : new String[][]{{"a", "Alpha Long"}, {"b", "Beta"}, {"c", "Gamma"}}) {
            MovieDetail detail = new MovieDetail();
            detail.setId(d[0]);
            detail.setName(d[1]);
            store.storeDetail(detail);
        }
        // storeMovies returns true here, and the list read back starts with "c" in hall 1 even
        // though it was passed second.
        assertTrue(store.storeMovies(Arrays.asList(movie("A", "2", "Alpha", MovieRating.PG12, "10:00", "12:30"),
                movie("c", "1", "Other", MovieRating.G, "09:00"))));

        List<MovieInfo> movies = store.getMovies();
        assertEquals("c", movies.get(0).getId());
        assertEquals(Arrays.asList("10:00", "12:30"), movies.get(1).getTimeTable());
        assertEquals(MovieRating.PG12, movies.get(1).getRating());
        // Detail "a" is kept for the listed "A": the ids match ignoring case here, and "Alpha" is
        // contained in "Alpha Long".
        assertNotNull("same id, name contained", store.getDetail("a"));
        // "b" is no longer listed and is dropped; "c" is listed, but "Other" is not in "Gamma", so
        // it is dropped too.
        assertNull("no longer listed", store.getDetail("b"));
        assertNull("listed name not in the stored one", store.getDetail("c"));
        // The update time is written in the DATETIME_COMPLETE pattern at the moment of storing;
        // the check allows one minute.
        Date updated = DateFormatter.INSTANCE.parse(store.getUpdatedTime(), DateFormats.DATETIME_COMPLETE);
        assertTrue(Math.abs(new Date().getTime() - updated.getTime()) < 60000);

        // A second listing replaces the first, which is why "n" is now the first movie rather than
        // "c".
        assertTrue("a movie with no times", store.storeMovies(Arrays.asList(movie("n", "3", "Nameless", MovieRating.G))));
        assertEquals("Nameless", store.getMovies().get(0).getName());
    }

    @Test
    public void cacheExpiresWithoutATimeOrAfterADay() {
        // A fresh repository judges expiry from the shared store's update time.
        MovieRepository repository = new MovieRepository();
        assertTrue("never stored", repository.isCacheExpired());
        MovieStore.Companion.getInstance().storeMovies(Arrays.asList(movie("m1", "1", "Alpha", MovieRating.G, "10:00")));
        assertFalse("just stored", repository.isCacheExpired());
        // A time far in the past counts as expired, and text that does not parse as a time counts
        // as expired too, rather than throwing.
        storedAt("2000-01-01 00:00:00");
        assertTrue("a day old", repository.isCacheExpired());
        storedAt("not a time");
        assertTrue("unreadable", repository.isCacheExpired());
    }

    @Test
    public void screeningMessageIsEmptyWhenNoMovieIsStored() {
        MovieInfo alpha = movie("m1", "1", "Alpha", MovieRating.G, "10:00", "12:30");
        // With no movies stored, the message is empty even for a movie that has times.
        assertEquals("", new MovieRepository().buildScreeningMessage(alpha, app));
    }
}
