/*
 * Drives WheelView under Robolectric through its public calls and raw MotionEvents. Its adapter
 * has ten fixed-height TextView rows and counts both the views it creates and the indexes it is
 * asked for. setUp wires that adapter in and records change, click and scroll start and finish
 * events into one list. It then measures, lays out and draws once, so the wheel holds its rows
 * before any touch. The tests advance the main looper's clock with idleFor so scroll and fling
 * animations reach their end, then compare the event list, the current item and the adapter's
 * counters.
 */
package com.alritix.android.view.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    /** Ten 40 px rows; counts the views it had to create and the indexes asked for. */
    private final class Adapter extends DataSetObservable implements WheelViewAdapter {
        /**
         * Grows only when no convertView is passed, so it stays flat while the wheel hands
         * recycled rows back.
         */
        int created;
        final List<Integer> asked = new ArrayList<>();

        public int getItemCount() { return 10; }

        public View getItemView(int index, View convertView, ViewGroup parent) {
            asked.add(index);
            return row(convertView, "item " + index);
        }

        public View getEmptyView(View convertView, ViewGroup parent) { return row(convertView, ""); }

        /**
         * Reuses the given view when there is one and otherwise creates a 40 px high TextView;
         * five such rows give the 200 px height checked at the start of the first test.
         */
        private View row(View convertView, String text) {
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(RuntimeEnvironment.getApplication());
                view.setHeight(40);
                created++;
            }
            view.setText(text);
            return view;
        }

        /**
         * Registration goes through DataSetObservable, so adapter.notifyChanged reaches the
         * wheel's observer.
         */
        public void registerDataSetObserver(DataSetObserver observer) { registerObserver(observer); }

        public void unregisterDataSetObserver(DataSetObserver observer) { unregisterObserver(observer); }
    }

    private final Adapter adapter = new Adapter();
    private final List<String> events = new ArrayList<>();
    private WheelView wheel;
    /**
     * A real bitmap-backed canvas, so each draw runs the wheel's drawing and asks the adapter for
     * the visible rows.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));

    @Before
    public void setUp() {
        wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
        wheel.setViewAdapter(adapter);
        wheel.addChangingListener((w, oldValue, newValue) -> events.add("changed " + oldValue + ">" + newValue));
        wheel.addClickingListener((w, index) -> events.add("clicked " + index));
        wheel.addScrollingListener(new OnWheelScrollingListener() {
            public void onScrollingStarted(WheelView w) { events.add("started"); }

            public void onScrollingFinished(WheelView w) { events.add("finished"); }
        });
        // Width is exact, but height is unspecified so the wheel picks its own height from its
        // rows.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 200, wheel.getMeasuredHeight());
        wheel.draw(canvas);
    }

    private void touch(int action, float y, long time) {
        // Every event has downTime 0 and x 100; the eventTime values are what the wheel's velocity
        // is taken from.
        wheel.onTouchEvent(MotionEvent.obtain(0, time, action, 100, y, 0));
    }

    @Test
    public void dragMovesByWholeItemsThenSettlesAndTapClicks() {
        assertEquals(200, wheel.getMeasuredHeight());
        // An upward drag of 64 px is 1.6 rows of 40 px. The expected events step the item one at a
        // time, 0 to 1 to 2, settling on the nearer whole item. Holding still from 200 to 1000 ms
        // leaves no velocity at release, so no fling follows.
        touch(MotionEvent.ACTION_DOWN, 100, 0);
        touch(MotionEvent.ACTION_MOVE, 40, 100);
        touch(MotionEvent.ACTION_MOVE, 36, 200);
        touch(MotionEvent.ACTION_MOVE, 36, 1000);
        touch(MotionEvent.ACTION_UP, 36, 1010);
        // One second of looper time lets the settling animation end and post "finished".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("started", "changed 0>1", "changed 1>2", "finished"), events);
        assertEquals(0, WheelView.getScrollingOffset(wheel));

        // a tap one row below the middle clicks the next item
        events.clear();
        // Here y 140 is 40 px, one row, below the middle at 100. The item is 2 after the drag, so
        // the click names 3.
        touch(MotionEvent.ACTION_DOWN, 140, 2000);
        touch(MotionEvent.ACTION_UP, 140, 2050);
        assertEquals(List.of("clicked 3"), events);
    }

    @Test
    public void flingStopsAtTheLastItemUnlessCyclic() {
        // Upward moves of 40 px every 10 ms make a fast fling that, with 5 s of looper time, would
        // run past the tenth item.
        touch(MotionEvent.ACTION_DOWN, 190, 0);
        touch(MotionEvent.ACTION_MOVE, 150, 10);
        touch(MotionEvent.ACTION_MOVE, 110, 20);
        touch(MotionEvent.ACTION_UP, 70, 30);
        // touching another wheel leaves this one's fling running
        WheelView other = new WheelView(RuntimeEnvironment.getApplication(), null);
        other.setViewAdapter(new Adapter());
        // The other wheel gets its own adapter, and its down event comes while this wheel is still
        // flinging.
        other.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Index 9 is the last of the adapter's ten items.
        assertEquals(9, wheel.getCurrentItem());
        assertEquals("finished", events.get(events.size() - 1));

        // a cyclic wheel goes on from the last item to the first, and back
        wheel.setCyclic(true);
        wheel.setCurrentItem(0);
        // A downward drag of exactly one row from item 0 wraps back to item 9, leaving no partial
        // offset.
        touch(MotionEvent.ACTION_DOWN, 100, 6000);
        touch(MotionEvent.ACTION_MOVE, 140, 6100);
        assertEquals(9, wheel.getCurrentItem());
        adapter.asked.clear();
        wheel.draw(canvas);
        // The five visible rows around item 9 wrap past the end: 7, 8, 9, 0, 1.
        assertEquals(List.of(7, 8, 9, 0, 1), adapter.asked);
        // In cyclic mode 10 wraps to 10 mod 10 = 0.
        wheel.setCurrentItem(10);
        assertEquals(0, wheel.getCurrentItem());
    }

    @Test
    public void viewsLeavingTheRangeAreReused() {
        // Item 2 shows rows 0 to 4. Stepping to 7 moves the window to rows 5 to 9, and every row
        // leaving the window is reused for one entering.
        wheel.setCurrentItem(2);
        wheel.draw(canvas);
        int created = adapter.created;
        for (int item = 3; item <= 7; item++) {
            wheel.setCurrentItem(item);
            wheel.draw(canvas);
        }
        assertEquals(created, adapter.created);
        assertTrue(adapter.asked.contains(9));

        // a data change rebuilds the rows from the same views
        adapter.asked.clear();
        adapter.notifyChanged();
        wheel.draw(canvas);
        // After notifyChanged the five rows around item 7 are all asked for again, and no views
        // are created.
        assertEquals(List.of(5, 6, 7, 8, 9), adapter.asked);
        assertEquals(created, adapter.created);
    }
}
