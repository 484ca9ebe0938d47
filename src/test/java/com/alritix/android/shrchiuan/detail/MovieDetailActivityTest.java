/*
 * Tests the movie detail screen: its rows filled from the stored detail, the page dots that follow
 * the scroll layout, the trailer button, and how director and actor names are split. Each test
 * stores a movie, and its detail when one is given, in MovieStore. It then opens the screen
 * through MovieDetailLauncher from a plain activity, as the menu does. Native graphics mode lets
 * the dots helper draw the page control into a bitmap and read its pixels.
 */
package com.alritix.android.shrchiuan.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alritix.android.app.ProcessKillGuard;
import com.alritix.android.shrchiuan.R;
import com.alritix.android.shrchiuan.ShrChiuanApplication;
import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.android.shrchiuan.data.MovieInfo;
import com.alritix.android.shrchiuan.data.MovieRating;
import com.alritix.android.shrchiuan.data.MovieStore;
import com.alritix.android.view.ScrollLayout;
import com.alritix.android.view.pageCtrl.FlexiblePageControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MovieDetailActivityTest {
    private final ShrChiuanApplication app = (ShrChiuanApplication) RuntimeEnvironment.getApplication();

    @Before
    public void guardThisApp() {
        ProcessKillGuard.manager.setGuard(new ProcessKillGuard(app, null));
    }

    /**
     * Every detail has id m1 to match the movie that open() stores; the names and the trailer
     * address vary per test.
     */
    private static MovieDetail detail(String director, String actor, String trailer) {
        MovieDetail detail = new MovieDetail();
        detail.setId("m1");
        detail.setName("Alpha");
        detail.setDirector(director);
        detail.setActor(actor);
        detail.setLength("120 min");
        detail.setType("Drama");
        detail.setIntroduction("A story.");
        detail.setTrailerUrl(trailer);
        return detail;
    }

    // Stores the movie (and its detail, when given) and opens the detail screen as the menu does.
    private MovieDetailActivity open(MovieDetail detail) {
        MovieInfo movie = new MovieInfo();
        movie.setId("m1");
        movie.setHall("1");
        movie.setName("Alpha");
        movie.setRating(MovieRating.PG12);
        movie.setTimeTable(Collections.singletonList("10:00"));
        MovieStore store = MovieStore.Companion.getInstance();
        store.storeMovies(Collections.singletonList(movie));
        if (detail != null) {
            store.storeDetail(detail);
        }
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        new MovieDetailLauncher(null).start(menu, movie, null);
        // The started intent carries the movie; building the screen from it and then idling lets
        // the work it posts run.
        MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String value(Activity activity, int row) {
        // Each info row has its own text_value, so the row is looked up first and its value inside
        // it.
        return ((TextView) activity.findViewById(row).findViewById(R.id.text_value)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The colour at the middle of each of the two dots (4 px dots 6 px apart): D for the page shown. */
    private static String dots(FlexiblePageControl control) {
        Bitmap bitmap = Bitmap.createBitmap(control.getWidth(), control.getHeight(), Bitmap.Config.ARGB_8888);
        control.draw(new Canvas(bitmap));
        int left = (control.getWidth() - 22) / 2 + 4;
        StringBuilder colours = new StringBuilder();
        // The two sample points are 14 px apart. Any colour other than dark or light grey gives
        // "?", so a missed dot shows in the result.
        for (int x : new int[] {left, left + 14}) {
            int pixel = bitmap.getPixel(x, control.getHeight() / 2);
            colours.append(pixel == Color.DKGRAY ? "D" : pixel == Color.LTGRAY ? "L" : "?");
        }
        return colours.toString();
    }

    @Test
    public void detailShowsTheStoredDetailAndTheDotsFollowThePage() {
        // The ideographic comma splits the directors and the no-break space splits the actors, one
        // name per line.
        MovieDetailActivity activity = open(detail("Ann、Bob", "Cy\u00a0Di", null));
        assertEquals("Alpha", text(activity, R.id.text_name));
        assertEquals("Ann\nBob", value(activity, R.id.row_director));
        assertEquals("Cy\nDi", value(activity, R.id.row_actor));
        assertEquals("120 min", value(activity, R.id.row_length));
        assertEquals("Drama", value(activity, R.id.row_type));
        assertEquals("A story.", value(activity, R.id.row_intro));
        // The rating row shows the listing's rating, because the detail sets none.
        assertEquals("PG12", value(activity, R.id.row_rating));
        // A null trailer address hides the button with GONE.
        assertEquals("no trailer address", View.GONE, activity.findViewById(R.id.button_trailer).getVisibility());

        FlexiblePageControl dots = activity.findViewById(R.id.page_ctrl);
        // Two pages give two dots, and the dot of the page shown is dark.
        assertEquals(2, dots.getPageCount());
        assertEquals("DL", dots(dots));
        ((ScrollLayout) activity.findViewById(R.id.layout_scroll)).scrollToScreen(1);
        assertEquals("LD", dots(dots));

        // An id with no stored movie leaves the name and the rows empty, instead of failing.
        Intent unknown = new Intent(app, MovieDetailActivity.class).putExtra(MovieDetailActivity.getMovieKey(), "none");
        MovieDetailActivity empty = Robolectric.buildActivity(MovieDetailActivity.class, unknown).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(empty, R.id.text_name));
        assertEquals("", value(empty, R.id.row_director));
    }

    @Test
    public void trailerIsConfirmedAndOpenedOnlineWithADetailElseANotice() {
        MovieDetailActivity activity = open(detail("Ann", "Cy", "trailer.example/m1"));
        View trailer = activity.findViewById(R.id.button_trailer);
        assertEquals(View.VISIBLE, trailer.getVisibility());
        // The click asks first; the intent starts only after the positive button is pressed.
        trailer.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.CONFIRM_OPEN_TRAILER), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://trailer.example/m1", opened.getDataString());
        // The confirm dialog is closed once the choice is made.
        assertFalse(confirm.isShowing());

        String notice = app.getString(R.string.INTERNET_DISCONNECTION_CAPABILITY_NOTICE);
        // Offline, the click shows the notice instead of the confirm, and nothing is started.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        trailer.performClick();
        assertEquals("offline", notice, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void namesSplitOnTheIdeographicCommaElseOnNoBreakSpacesOnePerLine() {
        // open(null) stores no detail, so showDetail is given each case's detail directly on the
        // open screen.
        MovieDetailActivity activity = open(null);
        MovieInfo movie = MovieStore.Companion.getInstance().getMovie("m1");
        // The cases show names trimmed around each separator, empty trailing parts dropped, no
        // split on ordinary spaces, and an empty string staying empty.
        String[][] cases = {{" Ann \u00a0、 Bob、", "Ann\nBob"}, {"Cy\u00a0 Di\u00a0\u00a0", "Cy\nDi"},
                {"Ed Fay", "Ed Fay"}, {"", ""}};
        for (String[] names : cases) {
            MovieDetailActivity.showDetail(activity, movie, detail(names[0], null, null));
            // The input string is the assertion message, so a failure names its case.
            assertEquals(names[0], names[1], value(activity, R.id.row_director));
        }
    }
}
