/*
 * Checks two text views. ExtendedEditText cuts text to its maxLength attribute, or to 9999
 * characters without one. MarqueeTextView moves its text a fixed step per draw, calls its callback
 * at the end of each pass and keeps its offset and running flag through a parcel round trip.
 */
package com.alritix.android.view.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;

import com.alritix.android.shrchiuan.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewsTest {
    @Test
    public void editTextKeepsToItsMaxLengthAttribute() {
        ExtendedEditText limited = new ExtendedEditText(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.maxLength, "5").build());
        limited.setText("abcdefgh");
        assertEquals("abcde", limited.getText().toString());

        ExtendedEditText plain = new ExtendedEditText(RuntimeEnvironment.getApplication(), null);
        // Ten thousand characters go in and 9999 stay, so the default limit cuts one.
        plain.setText(new String(new char[10000]).replace('\0', 'x'));
        assertEquals(9999, plain.getText().length());
    }

    @Test
    public void marqueeCrossesTheViewRightToLeftAndTellsEachCycle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MarqueeTextView marquee = new MarqueeTextView(activity, null);
        marquee.setText("Version 1.0 of the cinema app");
        activity.setContentView(marquee);
        List<String> cycles = new ArrayList<>();
        MarqueeCallback callback = (content, sender) -> cycles.add(content + (sender == marquee));
        marquee.setMarqueeCallback(callback);
        marquee.startScrolling();
        // The idle lets the activity lay the view out, so it has a width before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Canvas canvas = new Canvas(Bitmap.createBitmap(marquee.getWidth(), 50, Bitmap.Config.ARGB_8888));
        float textLength = marquee.getPaint().measureText("Version 1.0 of the cinema app");
        // 1.2 px a frame, from just right of the view until the text has left it on the left
        float frames = (marquee.getWidth() + textLength) / 1.2f;
        for (int cycle = 1; cycle <= 2; cycle++) {
            int drawn = 0;
            // Each loop draws until one more pass is reported, with 100000 draws as a bound. The
            // second pass is counted from where the first ended.
            while (cycles.size() < cycle && drawn < 100000) {
                marquee.draw(canvas);
                drawn++;
            }
            // Each pass must take the computed number of draws to within one and a half frames.
            assertEquals(frames, drawn, 1.5f);
        }
        // The callback gets the marquee's text and the marquee itself, so each entry ends with
        // true.
        assertEquals(List.of("Version 1.0 of the cinema apptrue", "Version 1.0 of the cinema apptrue"), cycles);

        // the scroll state comes back from the parcel that a killed process is restored from
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(marquee.onSaveInstanceState(), 0);
        // Rewinding to position 0 lets the saved state be read back from the start of the parcel.
        parcel.setDataPosition(0);
        MarqueeTextView restored = new MarqueeTextView(activity, null);
        restored.onRestoreInstanceState(parcel.readParcelable(MarqueeTextView.class.getClassLoader()));
        MarqueeTextView.SavedState saved = (MarqueeTextView.SavedState) marquee.onSaveInstanceState();
        MarqueeTextView.SavedState again = (MarqueeTextView.SavedState) restored.onSaveInstanceState();
        // The restored view saves the same offset as the original and is still marked running.
        assertEquals(saved.getOffset(), again.getOffset(), 0f);
        assertTrue(again.isRunning());
    }
}
