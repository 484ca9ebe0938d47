/*
 * Drives MainMenuActivity under Robolectric against a MovieServer that answers from one temp JSON
 * file, so each test steers the server by rewriting that file through serve before it acts.
 * Helpers build a menu over a preloaded MovieStore, pump the main looper, and poll until a
 * ProgressDialog or swipe spinner goes away. Other helpers read or click the latest alert dialog
 * and read the names shown as bricks in the wall layout. Tests then check the wall, the store
 * contents, dialog messages and the next started Intent. The file and server are static and shared
 * by all tests, and @After puts an empty object back in the file so every test starts from the
 * same reply.
 */
package com.alritix.android.shrchiuan.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alritix.android.app.ProcessKillGuard;
import com.alritix.android.shrchiuan.R;
import com.alritix.android.shrchiuan.ShrChiuanApplication;
import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.android.shrchiuan.data.MovieInfo;
import com.alritix.android.shrchiuan.data.MovieStore;
import com.alritix.android.shrchiuan.detail.MovieDetailActivity;
import com.alritix.stubserver.MovieServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

// The menu's jobs against the stand-in server, which answers from a data file each test writes.
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
    /**
     * Created before the server so the server is handed an existing file; tests rewrite this same
     * path and expect the next reply to follow the new contents.
     */
    private static File data;
    /**
     * One server for the whole class, started in startServer and stopped in stopServer.
     */
    private static MovieServer server;
    private final ShrChiuanApplication app = (ShrChiuanApplication) RuntimeEnvironment.getApplication();
    /**
     * Tests pass this to shadowOf to switch the active network off and back on.
     */
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    @BeforeClass
    public static void startServer() throws Exception {
        data = File.createTempFile("movies", ".json");
        // The file holds an empty JSON object before the server is built, so the first reply
        // already has a valid body.
        serve("{}");
        server = new MovieServer(data, 0);
        server.serveApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void guardThisApp() {
        // A new guard for this test's app replaces whatever an earlier test left on the shared
        // static manager.
        ProcessKillGuard.manager.setGuard(new ProcessKillGuard(app, null));
    }

    // The next app start checks the version too: no version, no update dialog.
    @After
    public void serveNothing() throws Exception {
        // Files.write creates the file again if a test deleted it, as
        // emptyAndFailedSearchesShowTheirNotices does.
        serve("{}");
    }

    private static void serve(String json) throws Exception {
        // Single quotes become double quotes so JSON can be written inline without escaping:
        // "{'a': 1}" is written as {"a": 1}. Any apostrophe inside a value is turned into a quote
        // as well, so test data cannot contain one.
        Files.write(data.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    private static MovieInfo movie(String id, String hall, String name, String... times) {
        MovieInfo movie = new MovieInfo();
        movie.setId(id);
        movie.setHall(hall);
        movie.setName(name);
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        movie.setTimeTable(Arrays.asList(times));
        return movie;
    }

    // A menu over a freshly stored list, so its start runs no search.
    private static ActivityController<MainMenuActivity> menuOver(MovieInfo... movies) {
        MovieStore.Companion.getInstance().storeMovies(Arrays.asList(movies));
        // setup runs create, start and resume in order; idle then drains the work those steps
        // posted to the main thread.
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        idle();
        return controller;
    }

    private static void idle() {
        // Runs every task now queued on the main looper, including results that finished
        // background work has posted back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Idles the main thread until a running search or fetch has hidden its loading indicator.
    private static void settle() throws InterruptedException {
        idle();
        // Up to 200 rounds of 50 ms, about ten seconds. The loop ends at once when no dialog
        // exists or the latest one is not a showing ProgressDialog. It never fails on timeout; the
        // assertions after it do.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    // Whether the last dialog shown is the loading indicator (a fast search may have hidden it already).
    private static boolean loading() {
        // It checks the type only, not isShowing, so tests call it right after an action to see
        // that the indicator appeared.
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog;
    }

    private static String message() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Null both when no alert exists and when the latest one is dismissed, so
        // assertNull(message()) means no alert is on screen.
        return alert != null && alert.isShowing() ? String.valueOf(shadowOf(alert).getMessage()) : null;
    }

    private static void press(int button) {
        // The button is a constant such as AlertDialog.BUTTON_POSITIVE; idle runs whatever the
        // click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static void pick(int item) {
        // The item is a zero-based index into the dialog's list, so pick(1) clicks the second
        // entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private static List<String> names(MainMenuActivity menu) {
        ViewGroup wall = menu.findViewById(R.id.layout_wall_inner);
        List<String> names = new ArrayList<>();
        // Each child of the inner wall is one brick, and the list keeps the wall's display order.
        for (int i = 0; i < wall.getChildCount(); i++) {
            names.add(((TextView) wall.getChildAt(i).findViewById(R.id.text_name)).getText().toString());
        }
        return names;
    }

    private static View brick(MainMenuActivity menu, int index) {
        return ((ViewGroup) menu.findViewById(R.id.layout_wall_inner)).getChildAt(index);
    }

    // Swipes down and waits until the search turns the spinner off.
    private static void swipe(MainMenuActivity menu) throws InterruptedException {
        SwipeRefreshLayout layout = menu.findViewById(R.id.layout_swipe_refresh);
        // Calling onRefresh directly skips the gesture that would turn the spinner on, so it is
        // set here first; the loop then waits, about ten seconds at most, for the activity to turn
        // it off.
        layout.setRefreshing(true);
        menu.onRefresh();
        for (int i = 0; i < 200 && layout.isRefreshing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(layout.isRefreshing());
    }

    // The update check runs on AsyncTask's serial executor: a task queued behind it ends after it.
    private static void awaitUpdateCheck() throws Exception {
        // A no-op task: get returns only after every task queued before it has run, and throws
        // TimeoutException after 30 seconds.
        FutureTask<Void> behind = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(behind);
        behind.get(30, TimeUnit.SECONDS);
        // Delivers on the main thread the result the finished check posted.
        idle();
    }

    @Test
    public void expiredStoreAndRefreshButtonLoadTheServersListWithNamesFromDetails() throws Exception {
        // m2 arrives with an empty name, and only its detail entry carries one; the assertions
        // expect that name both on the wall and in the stored list.
        serve("{'movies': [{'id': 'm1', 'hall': '2', 'name': 'Alpha', 'rating': 3, 'timeTables': ['10:00']},"
                + " {'id': 'm2', 'hall': '1', 'name': '', 'rating': 5, 'timeTables': ['12:00']}],"
                + " 'details': [{'id': 'm2', 'name': 'Beta'}]}");
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertTrue("an empty store is expired: the start searches", loading());
        settle();
        assertEquals(Arrays.asList("Alpha", "Beta"), names(menu));
        MovieStore store = MovieStore.Companion.getInstance();
        // The store's first entry is m2 while the wall shows Alpha first, so store order and
        // display order are checked separately.
        assertEquals("Beta", store.getMovies().get(0).getName());
        assertEquals("Beta", store.getDetail("m2").getName());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.text_update_time_title).getVisibility());
        assertEquals(store.getUpdatedTime(), ((TextView) menu.findViewById(R.id.text_update_time)).getText().toString());
        assertNull(message());

        // The new reply lists only m3, so the refresh must replace the list rather than add to it.
        serve("{'movies': [{'id': 'm3', 'hall': '3', 'name': 'Gamma', 'rating': 1, 'timeTables': ['09:00']}]}");
        menu.findViewById(R.id.button_refresh).performClick();
        // The refresh button asks for confirmation first; the search starts only on the positive
        // button.
        assertEquals(app.getString(R.string.CONFIRM_REFRESH_DATA), message());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(loading());
        settle();
        assertEquals(Arrays.asList("Gamma"), names(menu));
        assertEquals("Gamma", store.getMovies().get(0).getName());
        assertNull("details of movies no longer listed go", store.getDetail("m2"));
    }

    @Test
    public void offlineRefreshShowsANoticeAndSwipeStopsItsSpinner() throws Exception {
        // The network is cut before the activity is built, so the start itself sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertFalse("offline: no search on start", loading());
        menu.findViewById(R.id.button_refresh).performClick();
        assertEquals(app.getString(R.string.INTERNET_DISCONNECTION_CAPABILITY_NOTICE), message());
        // The swipe shows the same notice as a toast instead of an alert, and swipe still requires
        // the spinner to be turned off.
        swipe(menu);
        assertEquals(app.getString(R.string.INTERNET_DISCONNECTION_CAPABILITY_NOTICE), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAndFailedSearchesShowTheirNotices() throws Exception {
        // The stored list keeps the start from searching, so the only searches are the swipes
        // below.
        MainMenuActivity menu = menuOver(movie("m1", "1", "Alpha", "10:00")).get();
        serve("{'movies': []}");
        swipe(menu);
        assertEquals(app.getString(R.string.SEARCH_EMPTY_NOTICE), message());
        // An empty reply also clears the bricks already shown.
        assertEquals(0, names(menu).size());

        press(AlertDialog.BUTTON_POSITIVE);
        // With the file gone the next request fails, which must give the failed notice rather than
        // the empty one.
        assertTrue(data.delete());
        swipe(menu);
        assertEquals(app.getString(R.string.SEARCH_FAILED_NOTICE), message());
    }

    @Test
    public void themeDialogChecksTheCurrentThemeAndRestartsTheMenuInTheChosenOne() {
        MainMenuActivity menu = menuOver(movie("m1", "1", "Alpha", "10:00")).get();
        // With no saved choice the menu uses the light theme.
        assertEquals(R.style.CustomThemeLight, (int) shadowOf(menu).callGetThemeResId());
        menu.findViewById(R.id.button_setting).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        boolean[] checked = new boolean[2];
        for (int i = 0; i < 2; i++) {
            // Each row view comes from the dialog's adapter, and its radio button shows whether
            // that theme is the current one.
            checked[i] = ((RadioButton) list.getAdapter().getView(i, null, list).findViewById(R.id.radio_button)).isChecked();
        }
        assertArrayEquals(new boolean[]{true, false}, checked);

        // Picking the second row finishes the menu and starts it again; the saved value for that
        // row is 2, not its index 1.
        pick(1);
        assertTrue(menu.isFinishing());
        assertEquals(MainMenuActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("THEME", 0));
        // A menu built after the choice reads the saved value and takes the dark theme.
        MainMenuActivity restarted = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertEquals(R.style.CustomThemeDark, (int) shadowOf(restarted).callGetThemeResId());
    }

    @Test
    public void webSiteButtonConfirmsThenOpensTheSite() {
        MainMenuActivity menu = menuOver(movie("m1", "1", "Alpha", "10:00")).get();
        menu.findViewById(R.id.button_web_site).performClick();
        assertEquals(app.getString(R.string.CONFIRM_OPEN_WEB_SITE), message());
        // The negative button starts nothing; only the positive one sends the view intent checked
        // below.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(menu).getNextStartedActivity());

        menu.findViewById(R.id.button_web_site).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.theater.example/", intent.getDataString());
    }

    @Test
    public void smsIconSharesTheHallsScreeningsBySmsOrLine() {
        // m1 and m3 share hall 1 and m2 is in hall 2, so sharing from the first brick must list
        // only m1 and m3.
        MainMenuActivity menu = menuOver(movie("m1", "1", "Alpha", "10:00", "12:30"), movie("m2", "2", "Beta", "11:00"),
                movie("m3", "1", "Gamma", "15:00")).get();
        // Expected text: the hall line, then each movie of that hall followed by its times, one
        // per line, in the order the movies were stored.
        String screenings = "Hall 1\nAlpha\n10:00\n12:30\nGamma\n15:00";
        View sms = brick(menu, 0).findViewById(R.id.image_sms);
        sms.performClick();
        assertEquals(app.getString(R.string.SHARE_INFO), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Item 0 is SMS: an intent with the SMS MIME type and the text in the sms_body extra.
        pick(0);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", intent.getType());
        assertEquals(screenings, intent.getStringExtra("sms_body"));

        sms.performClick();
        pick(1);
        // Item 1 needs the chat app; while its package is not installed the notice shows and
        // nothing starts.
        assertEquals(app.getString(R.string.LINE_APP_NOT_INSTALLED_NOTICE), message());
        assertNull(shadowOf(menu).getNextStartedActivity());

        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        line.applicationInfo = new ApplicationInfo();
        line.applicationInfo.packageName = line.packageName;
        // Registering a PackageInfo with the shadow package manager makes the app count as
        // installed for the next try.
        shadowOf(app.getPackageManager()).installPackage(line);
        sms.performClick();
        pick(1);
        intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(line.packageName, intent.getPackage());
        // Once installed, item 1 sends ACTION_SEND aimed at that package, with the same text in
        // EXTRA_TEXT.
        assertEquals(screenings, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappingAMovieFetchesItsDetailStoresItAndOpensTheDetailScreen() throws Exception {
        MainMenuActivity menu = menuOver(movie("m1", "1", "Alpha", "10:00"), movie("m2", "2", "Beta", "11:00")).get();
        serve("{'details': [{'id': 'm1', 'name': 'Alpha'}, {'id': 'm2', 'name': 'Beta', 'director': 'Kei Mori', 'intro': 'Kites.'}]}");
        // Brick 1 is the second stored movie; no detail is stored for it yet, so the tap must
        // fetch one and show the loading indicator.
        brick(menu, 1).performClick();
        assertTrue(loading());
        settle();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen gets only the movie id under getMovieKey; the fetched detail is in the
        // store, as the lines below check.
        assertEquals("m2", intent.getStringExtra(MovieDetailActivity.getMovieKey()));
        MovieDetail stored = MovieStore.Companion.getInstance().getDetail("m2");
        assertEquals("Kei Mori", stored.getDirector());
        assertEquals("Kites.", stored.getIntroduction());
    }

    @Test
    public void storedDetailOpensOfflineAndAFailedFetchOpensTheMoviesAddress() throws Exception {
        MainMenuActivity menu = menuOver(movie("m1", "1", "Alpha", "10:00"), movie("m2", "2", "Beta", "11:00")).get();
        MovieDetail detail = new MovieDetail();
        detail.setId("m1");
        detail.setName("Alpha");
        MovieStore.Companion.getInstance().storeDetail(detail);
        // Kept so the same network can be put back after the offline part.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // A stored detail opens without a network and without a fetch.
        brick(menu, 0).performClick();
        assertEquals("m1", shadowOf(menu).getNextStartedActivity().getStringExtra(MovieDetailActivity.getMovieKey()));
        brick(menu, 1).performClick();
        idle();
        // Offline with no stored detail, the tap neither starts an activity nor shows the loading
        // indicator.
        assertNull("offline without a stored detail: nothing", shadowOf(menu).getNextStartedActivity());
        assertFalse(loading());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online, the reply is the empty object every test starts with, so it has no detail
        // for m2 and the fetch fails.
        brick(menu, 1).performClick();
        settle();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // On that failure the menu falls back to a view intent whose address carries the movie id.
        assertEquals("http://m2", intent.getDataString());
    }

    @Test
    public void newerStoreVersionOnReturnToForegroundAsksToUpdateAndOpensTheMarket() throws Exception {
        ActivityController<MainMenuActivity> controller = menuOver(movie("m1", "1", "Alpha", "10:00"));
        // The start already ran one check; the dialog count after it is the baseline for the next
        // step.
        awaitUpdateCheck();
        int shown = ShadowDialog.getShownDialogs().size();
        serve("{'version': '0.9.9'}");
        // Signalling that the UI is hidden, then pausing and resuming, makes the test's next
        // resume a return to the foreground that runs the check again.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        controller.pause().resume();
        awaitUpdateCheck();
        // A store version older than the app's adds no dialog.
        assertEquals("an older store version: no dialog", shown, ShadowDialog.getShownDialogs().size());

        serve("{'version': '1.0.1'}");
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        controller.pause().resume();
        awaitUpdateCheck();
        // A newer store version asks to update, and the positive button opens the store listing
        // for this package.
        assertEquals(app.getString(R.string.CONFIRM_UPDATE_VERSION), message());
        press(AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.alritix.android.shrchiuan", intent.getDataString());
    }
}
