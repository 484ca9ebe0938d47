/*
 * Tests the movie message board: its screen, opened from a movie's detail screen, its repository's
 * first read and later arrivals, and its list diff. Messages from another device are posted by a
 * helper before or after a board opens. The screen first shows four skeleton rows, then swaps in a
 * SourceAdapter holding the read list, appends arrivals and sent messages, and stops hearing the
 * board once destroyed. Each test sets this device's ANDROID_ID so that its own messages can be
 * told from the others'.
 */
package com.alritix.android.shrchiuan.board;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.android.app.ProcessKillGuard;
import com.alritix.android.shrchiuan.R;
import com.alritix.android.shrchiuan.ShrChiuanApplication;
import com.alritix.android.shrchiuan.data.MovieDetail;
import com.alritix.android.shrchiuan.data.MovieInfo;
import com.alritix.android.shrchiuan.data.MovieStore;
import com.alritix.android.shrchiuan.detail.MovieDetailActivity;
import com.alritix.android.shrchiuan.detail.MovieDetailLauncher;
import com.alritix.android.view.recycler.SourceAdapter;
import com.alritix.util.DateFormats;
import com.google.firebase.database.g;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BoardMessageActivityTest {
    private final ShrChiuanApplication app = (ShrChiuanApplication) RuntimeEnvironment.getApplication();
    /**
     * Kept so that a test can destroy the board it opened.
     */
    private ActivityController<BoardMessageActivity> boardController;

    // The database stand-in lives as long as the test JVM's sandbox: each test uses boards of its own.
    @Before
    public void guardThisApp() {
        ProcessKillGuard.manager.setGuard(new ProcessKillGuard(app, null));
        // Posted messages carry "other-device", so they are not this device's messages and are
        // drawn with the others' background.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "this-device");
    }

    /**
     * Every board movie has the name Alpha and one time; only the id differs, and the id picks the
     * board.
     */
    private static MovieInfo movie(String id) {
        MovieInfo movie = new MovieInfo();
        movie.setId(id);
        movie.setHall("1");
        movie.setName("Alpha");
        movie.setTimeTable(Collections.singletonList("10:00"));
        return movie;
    }

    /**
     * A time the given number of minutes before now, in the app's complete date-time pattern; a
     * negative count gives a time in the future.
     */
    private static String minutesAgo(long minutes) {
        return new SimpleDateFormat(DateFormats.DATETIME_COMPLETE.getPattern(), Locale.US).format(new Date(System.currentTimeMillis() - minutes * 60000));
    }

    // Another device's message written to the board, as it arrives through the database.
    private static void post(String board, String text, String time) {
        BoardMessage message = new BoardMessage();
        message.setDeviceId("other-device");
        message.setName("Other");
        message.setMessage(text);
        message.setTime(time);
        g.a().a("board").a(board).a().a(message);
    }

    // Opens the movie's detail screen as the menu does, then the board from its board button.
    private BoardMessageActivity openBoard(String id) {
        // The movie and an empty detail with its id are stored first, because the detail screen
        // reads them from the store.
        MovieInfo movie = movie(id);
        MovieStore.Companion.getInstance().storeMovies(Collections.singletonList(movie));
        MovieDetail detail = new MovieDetail();
        detail.setId(id);
        MovieStore.Companion.getInstance().storeDetail(detail);
        // A plain Activity launches the detail screen, and the intent it started is taken from its
        // shadow to build the real screen.
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        new MovieDetailLauncher(null).start(menu, movie, null);
        MovieDetailActivity detailScreen = Robolectric.buildActivity(MovieDetailActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        detailScreen.findViewById(R.id.button_board).performClick();
        // The board button's click only records an intent; building from that intent gives the
        // board the movie the detail screen carries.
        boardController = Robolectric.buildActivity(BoardMessageActivity.class, shadowOf(detailScreen).getNextStartedActivity()).setup();
        return boardController.get();
    }

    // The list comes 600 ms after it is read (on Rx's computation thread): polls the main looper until it is shown.
    private static RecyclerView loaded(BoardMessageActivity board) throws InterruptedException {
        RecyclerView list = board.findViewById(R.id.recycler_view);
        // Up to 250 rounds of 20 ms, about five seconds, until the adapter is a SourceAdapter; the
        // skeleton uses a different adapter.
        for (int i = 0; i < 250 && !(list.getAdapter() instanceof SourceAdapter); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the list replaced the skeleton", list.getAdapter() instanceof SourceAdapter);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Returns null for a position that is not laid out, so callers ask only for rows the list
        // has scrolled to.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int background(View row) {
        // The background's resource id tells my_msg_blue for this device's messages from
        // others_msg_red.
        return shadowOf(row.findViewById(R.id.layout_background).getBackground()).getCreatedFromResId();
    }

    /**
     * Returns the latest alert's message, or null when no alert was ever shown. An older alert
     * would still be found, so callers reset alerts before a send that must show none.
     */
    private static String notice(BoardMessageActivity board, String text) {
        ((TextView) board.findViewById(R.id.edit_msg)).setText(text);
        board.findViewById(R.id.button_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void boardShowsRecentMessagesThenAppendsArrivingAndSentOnes() throws InterruptedException {
        // Twelve messages, from 60 down to 49 minutes ago, so "old 11" is the newest.
        for (int i = 0; i < 12; i++) {
            post("busy", "old " + i, minutesAgo(60 - i));
        }
        BoardMessageActivity board = openBoard("busy");
        assertEquals("Alpha", text(board.getWindow().getDecorView(), R.id.text_name));
        RecyclerView list = board.findViewById(R.id.recycler_view);
        // Until the read lands, the list holds four placeholder rows from an adapter that is not a
        // SourceAdapter.
        assertEquals("skeleton rows", 4, list.getAdapter().getItemCount());
        assertFalse(list.getAdapter() instanceof SourceAdapter);

        loaded(board);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, board.findViewById(R.id.text_empty_hint).getVisibility());
        // The loaded list scrolls so that the newest message, at index 11, is fully visible.
        assertEquals("scrolled to the last", 11, ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition());
        assertEquals("old 11", text(row(list, 11), R.id.text_msg));
        assertEquals(R.drawable.others_msg_red, background(row(list, 11)));

        // An arriving message is appended at index 12 and scrolled to, without the list being
        // reloaded.
        post("busy", "later", minutesAgo(1));
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertEquals("appended and scrolled to", 12, layout.findLastCompletelyVisibleItemPosition());
        assertEquals("later", text(row(list, 12), R.id.text_msg));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no network, the send shows the disconnection notice and adds nothing; the later
        // count of 14 shows that neither this send nor the blank one added a row.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(app.getString(R.string.INTERNET_DISCONNECTION_CAPABILITY_NOTICE), notice(board, "offline"));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Text made only of spaces and newlines counts as empty.
        assertEquals(app.getString(R.string.BOARD_MESSAGE_EMPTY_NOTICE), notice(board, "  \n "));
        // Resetting clears the empty notice, so a null result proves that the send raised no
        // alert.
        ShadowAlertDialog.reset();
        // The sent text is trimmed to "hello" and appended as row 13, which makes 14 rows.
        assertNull(notice(board, "  hello \n"));
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(13, layout.findLastCompletelyVisibleItemPosition());
        assertEquals("hello", text(row(list, 13), R.id.text_msg));
        assertEquals(R.drawable.my_msg_blue, background(row(list, 13)));

        // The provider's popup is shown; its heights pad the input only while the field has focus.
        assertTrue(BoardMessageActivity.getKeyboardProvider(board).isShowing());
        View padding = board.findViewById(R.id.layout_keyboard_padding);
        board.findViewById(R.id.edit_msg).requestFocus();
        // With focus, the padding takes the reported 300 px; without focus, the same report sets
        // it to 0.
        board.onSizeChanged(300, Configuration.ORIENTATION_PORTRAIT);
        assertEquals(300, padding.getLayoutParams().height);
        board.findViewById(R.id.edit_msg).clearFocus();
        board.onSizeChanged(300, Configuration.ORIENTATION_PORTRAIT);
        assertEquals(0, padding.getLayoutParams().height);

        // a closed board hears no more messages
        boardController.destroy();
        // Posted after destroy, the message is not appended, so the count stays at 14.
        post("busy", "after closing", minutesAgo(-1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyBoardShowsTheHint() throws InterruptedException {
        // A board nobody posted to loads as an empty SourceAdapter and shows the hint as VISIBLE.
        BoardMessageActivity board = openBoard("empty");
        assertEquals(0, loaded(board).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, board.findViewById(R.id.text_empty_hint).getVisibility());
    }

    @Test
    public void firstReadDeletesMessagesOlderThan30DaysThenOnlyNewerOnesAreNew() {
        // An unreadable time counts from 1970. (Deleted first, or the later snapshot of that deletion would show it as new.)
        post("purge", "no time", "sometime");
        // A message 31 days old is past the 30-day cut and is deleted on the first read; one 29
        // days old is kept.
        post("purge", "too old", minutesAgo(31L * 24 * 60));
        post("purge", "kept", minutesAgo(29L * 24 * 60));
        BoardMessageRepository repository = new BoardMessageRepository();
        // Subscribing before setMovie catches the first list and every later arrival.
        TestObserver<List<BoardMessage>> lists = repository.getMessages().test();
        TestObserver<BoardMessage> added = repository.getNewMessages().test();
        // "abc/pu.rge" is the movie's board "purge"
        repository.setMovie(movie("abc/pu.rge"));
        shadowOf(Looper.getMainLooper()).idle();
        // The first read emits only "kept": the unreadable message and the 31-day-old one are
        // gone.
        assertEquals("kept", lists.values().get(0).get(0).getMessage());
        assertEquals(1, lists.values().get(0).size());

        // A second repository reading the same board sees one message, so the first read removed
        // the others from the board rather than only filtering them.
        BoardMessageRepository second = new BoardMessageRepository();
        TestObserver<List<BoardMessage>> reread = second.getMessages().test();
        second.setMovie(movie("purge"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("deleted from the board", 1, reread.values().get(0).size());

        // An arrival older than the newest message already read is not new; only "newer" reaches
        // getNewMessages.
        post("purge", "older than the last", minutesAgo(29L * 24 * 60 + 1));
        post("purge", "newer", minutesAgo(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, added.values().size());
        assertEquals("newer", added.values().get(0).getMessage());
        // Arrivals never emit the whole list again.
        assertEquals("only the first read is a list", 1, lists.values().size());

        // another movie's board: this one is no longer heard
        repository.setMovie(movie("elsewhere"));
        // Switching movies dropped the old board's listener, so this post adds nothing.
        post("purge", "after leaving", minutesAgo(-1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, added.values().size());
    }

    @Test
    public void diffMatchesMessagesByIdAndComparesOnlyTheirTime() {
        // Separate messages have different ids; copying the id and time makes edited match a, and
        // later match b but with a different time.
        BoardMessage a = new BoardMessage(), b = new BoardMessage(), edited = new BoardMessage(), later = new BoardMessage();
        edited.setId(a.getId());
        edited.setTime(a.getTime());
        edited.setMessage("edited");
        later.setId(b.getId());
        later.setTime("2999-01-01 00:00:00");
        MessageDiffCallback diff = new MessageDiffCallback(Arrays.asList(a, b), Arrays.asList(edited, later));
        // Items match by id whatever their positions; contents compare only the time, so changed
        // text with the same time counts as the same content.
        assertTrue(diff.areItemsTheSame(0, 0));
        assertTrue(diff.areItemsTheSame(1, 1));
        assertFalse(diff.areItemsTheSame(0, 1));
        assertTrue("text alone is no change", diff.areContentsTheSame(0, 0));
        assertFalse(diff.areContentsTheSame(1, 1));
    }
}
