/*
 * Drives a ScrollLayout of three 300 px wide screens with synthetic touches and programmatic
 * scrolls. It checks where the layout snaps, which screen changes it reports and when it takes
 * touches from its children. After each gesture goes through onTouchEvent, settle ends the
 * animation so the scroll position can be read. The listener writes each report as text into a
 * list, and the assertions compare that list in order.
 */
package com.alritix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> screens = new ArrayList<>();
    /**
     * Each report becomes "screen duration", with " no view" added when no view is passed, so one
     * list comparison checks all three arguments.
     */
    private final OnScreenChangeListener listener =
            (screen, view, duration) -> screens.add(screen + " " + duration + (view != null ? "" : " no view"));
    private ScrollLayout layout;

    @Before
    public void setUp() {
        layout = new ScrollLayout(context, Robolectric.buildAttributeSet().build());
        for (int i = 0; i < 3; i++) {
            layout.addView(new View(context));
        }
        layout.setOnScreenChangeListener(listener);
        // A 300 x 200 layout gives each child a full screen, so screen n starts at scrollX 300 *
        // n.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 200);
    }

    private void touch(int action, float x, long time) {
        layout.onTouchEvent(MotionEvent.obtain(0, time, action, x, 100, 0));
    }

    /** Runs the scroll animation to its end, as the drawing passes do. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Idling alone does not move the scroll; computeScroll, which normally runs on each
        // drawing pass, applies the scroller's position.
        layout.computeScroll();
    }

    /** A 20 ms flick, or a drag that rests a second before the finger lifts. */
    private void drag(float from, float to, long time, boolean rest) {
        touch(MotionEvent.ACTION_DOWN, from, time);
        touch(MotionEvent.ACTION_MOVE, (from + to) / 2, time + 10);
        touch(MotionEvent.ACTION_MOVE, to, time + 20);
        // Resting adds a move with no distance a second later, so the speed at the lift is near
        // zero and only the distance decides the screen; without it the 20 ms move counts as a
        // flick.
        if (rest) {
            touch(MotionEvent.ACTION_MOVE, to, time + 1000);
        }
        touch(MotionEvent.ACTION_UP, to, time + (rest ? 1010 : 30));
        settle();
    }

    @Test
    public void slowDragSnapsToTheNearestScreenAndFlingTurnsOne() {
        assertEquals(300, layout.getChildAt(1).getLeft());
        // dragged 160 px: more than half a screen, so it snaps forward
        drag(250, 90, 0, true);
        assertEquals(300, layout.getScrollX());
        // a 100 px drag back is less than half: it snaps back to the same screen
        drag(100, 200, 2000, true);
        assertEquals(300, layout.getScrollX());
        // a quick 30 px flick to the left turns to the next screen
        drag(200, 170, 4000, false);
        assertEquals(600, layout.getScrollX());
        // The expected durations are twice the pixels left to travel. Dragging 160 px leaves 140
        // to reach 300 (280), the drag back leaves 100 (200), and the flick from 330 leaves 270 to
        // reach 600 (540).
        assertEquals(List.of("1 280", "1 200", "2 540"), screens);
    }

    @Test
    public void scrollToScreenClampsAndSkipsTheCurrentScreen() {
        // Screen 7 does not exist, so the scroll is clamped to the last screen, 2, at scrollX 600.
        layout.scrollToScreen(7);
        settle();
        assertEquals(600, layout.getScrollX());
        // The layout is already on screen 2, so no report is added. The call to screen 0 starts an
        // animation that is left running for the interception checks below.
        layout.scrollToScreen(2);
        layout.scrollToScreen(0);
        // Both programmatic scrolls expect 800, so their duration does not follow the drag rule
        // above.
        assertEquals(List.of("2 800", "0 800"), screens);
        // a press during the animation is taken from the children, later only a horizontal move
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
        assertTrue(layout.onInterceptTouchEvent(down));
        settle();
        // Once the scroller has finished, the reused press goes to the children, while a move 50
        // px to the right with y unchanged counts as a horizontal drag and is taken.
        assertFalse(layout.onInterceptTouchEvent(down));
        assertTrue(layout.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 100, 0)));
    }

    @Test
    public void disabledLayoutsKeepTouchesFromTheirChildren() {
        ExtendedFrameLayout frame = new ExtendedFrameLayout(context);
        ExtendedLinearLayout linear = new ExtendedLinearLayout(context, null);
        ExtendedRelativeLayout relative = new ExtendedRelativeLayout(context, null);
        ExtendedTableLayout table = new ExtendedTableLayout(context, null);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        for (android.view.ViewGroup group : new android.view.ViewGroup[] {frame, linear, relative, table}) {
            // Each layout passes the press on while enabled and keeps it once disabled.
            assertFalse(group.onInterceptTouchEvent(down));
            group.setEnabled(false);
            assertTrue(group.onInterceptTouchEvent(down));
        }
    }
}
