/*
 * Exercises PaintView and ScratchView with synthetic strokes, drawing each view into a bitmap with
 * native graphics and reading single pixels back. PaintView strokes must report a change and then
 * a finish, and land where they were drawn. They must also be replayed after the view is laid out
 * again at another size or through a zero width. ScratchView must fill a wrap-content space and
 * report the cleared share of its area from a background task run by a paused executor. It must
 * report completion once that share reaches its threshold.
 */
package com.alritix.android.view.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.alritix.android.shrchiuan.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintScratchTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    /**
     * A straight stroke along y with one midpoint move, events 10 ms apart, ending in an up at the
     * last point.
     */
    private static void stroke(View view, float fromX, float toX, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private static void layout(View view, int size) {
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
    }

    @Test
    public void strokesAreDrawnAndReplayedAfterAResize() {
        PaintView paint = new PaintView(context, null);
        PaintListener listener = new PaintListener() {
            public void onPaintChanged() { events.add("changed"); }

            public void onPaintFinished() { events.add("finished"); }
        };
        paint.setPaintListener(listener);
        layout(paint, 100);
        // The bitmap is larger than the 100 px view so it can be reused after the view grows to
        // 200 px.
        Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        paint.draw(new Canvas(screen));
        stroke(paint, 10, 90, 50);
        // One stroke gives exactly one change report followed by one finish.
        assertEquals(List.of("changed", "finished"), events);
        paint.draw(new Canvas(screen));
        // The alpha byte is forced to full before comparing, so a translucent or antialiased
        // stroke still matches dark grey; 20 px above the stroke the view is white.
        assertEquals(Color.DKGRAY, screen.getPixel(50, 50) | 0xFF000000);
        assertEquals(Color.WHITE, screen.getPixel(50, 20));

        layout(paint, 200);
        // Clearing the bitmap first means the dark pixel can only come from the stroke being
        // redrawn at the new size.
        screen.eraseColor(Color.TRANSPARENT);
        paint.draw(new Canvas(screen));
        assertEquals(Color.DKGRAY, screen.getPixel(50, 50) | 0xFF000000);
    }

    @Test
    public void cancelledStrokesEndAndStrokesKeepTheirPlaceInAnOffsetView() {
        PaintView paint = new PaintView(context, null);
        paint.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // The view sits at 20, 30 in its parent, while touch points are in its own coordinates and
        // the bitmap is drawn from the view's own origin.
        paint.layout(20, 30, 120, 130);
        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        paint.draw(new Canvas(screen));
        // a parent takes the first stroke's gesture, then a second stroke is drawn below it
        paint.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        paint.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 20, 0));
        paint.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 90, 20, 0));
        // The cancel must end the first stroke at y 20. Otherwise the next stroke at y 80 would
        // join it and paint across the middle at y 50.
        paint.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_CANCEL, 90, 20, 0));
        stroke(paint, 10, 90, 80);

        // replayed after a relayout in place, and after one through a zero width
        paint.layout(20, 30, 120, 130);
        // A zero-width layout between two normal ones must not lose the strokes.
        paint.layout(20, 30, 20, 130);
        paint.layout(20, 30, 120, 130);
        screen.eraseColor(Color.TRANSPARENT);
        paint.draw(new Canvas(screen));
        assertEquals(Color.DKGRAY, screen.getPixel(50, 20) | 0xFF000000);
        assertEquals(Color.DKGRAY, screen.getPixel(50, 80) | 0xFF000000);
        assertNotEquals("the strokes stay apart", Color.DKGRAY, screen.getPixel(50, 50) | 0xFF000000);
    }

    @Test
    public void scratchTakesTheWrapContentSpaceAndOutlivesAZeroSize() {
        ScratchView scratch = new ScratchView(context, Robolectric.buildAttributeSet().build());
        scratch.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.AT_MOST));
        assertEquals(100, scratch.getMeasuredWidth());
        assertEquals(80, scratch.getMeasuredHeight());
        // Laying out at 100 x 80, then at zero width, then again must run without throwing.
        scratch.layout(0, 0, 100, 80);
        scratch.layout(0, 0, 0, 80);
        scratch.layout(0, 0, 100, 80);
    }

    @Test
    public void scratchReportsTheClearedShareAndCompletesOnceAtTheThreshold() {
        PausedExecutorService executor = new PausedExecutorService();
        // AsyncTasks run on this executor only when runAll is called, and their results reach the
        // listener after the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // Threshold 50 and a 60 px stroke width; the opaque fill makes cleared pixels stand out by
        // their alpha.
        ScratchView scratch = new ScratchView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.threshold, "50").addAttribute(R.attr.strokeWidth, "60")
                .addAttribute(R.attr.fillColor, "#FF808080").build());
        ScratchListener listener = new ScratchListener() {
            public void onProgress(int progress) { events.add("progress " + progress); }

            public void onComplete(View view) { events.add("complete"); }
        };
        scratch.setScratchListener(listener);
        layout(scratch, 100);

        // a 60 px band through y 10 clears the rows 0 to 40
        stroke(scratch, 0, 100, 10);
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        int first = Integer.parseInt(events.get(0).substring("progress ".length()));
        // A 60 px band centred on y 10 spans -20 to 40, which clips to 40 of the view's 100 rows,
        // about 40 %. The range allows for the stroke's ends and edges.
        assertTrue(first + "%", first >= 38 && first <= 42);

        stroke(scratch, 0, 100, 70);
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        stroke(scratch, 0, 100, 70);
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // The second band, 40 to 100, clears the rest and reports 100 with one completion. The
        // third stroke reports 100 again but no second completion.
        assertEquals(List.of("progress " + first, "progress 100", "complete", "progress 100"), events);

        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        scratch.draw(new Canvas(screen));
        // At the centre the fully cleared view lets the transparent bitmap show through.
        assertEquals(0, Color.alpha(screen.getPixel(50, 50)));
    }
}
