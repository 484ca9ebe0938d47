/*
 * Builds a GalleryView over seven plain pages and checks that its page control follows the pager.
 * It also checks that auto scroll wraps from the last page to the first and that a change in page
 * count reaches the control. The dot row is read back by drawing the control into a bitmap with
 * native graphics and sampling four pixels along its middle line.
 */
package com.alritix.android.view.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alritix.android.view.pageCtrl.FlexiblePageControl;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryViewTest {
    static final class Pages extends PagerAdapter {
        int count = 7;

        @Override
        public int getCount() { return count; }

        @Override
        public boolean isViewFromObject(View view, Object object) { return view == object; }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }

        /**
         * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so the count
         * change below is picked up.
         */
        @Override
        public int getItemPosition(Object object) { return POSITION_NONE; }
    }

    /** The colours at the middle of the three visible dots (4 px dots 6 px apart), and 2 px right of the left one's. */
    private static String dots(FlexiblePageControl control) {
        Bitmap bitmap = Bitmap.createBitmap(control.getWidth(), control.getHeight(), Bitmap.Config.ARGB_8888);
        control.draw(new Canvas(bitmap));
        int x = control.getWidth() / 2;
        int y = control.getHeight() / 2;
        StringBuilder colours = new StringBuilder();
        // The points are the left, middle and right dot centres, plus one 2 px right of the left
        // centre. That extra point is coloured on a full dot but empty on a smaller edge dot.
        for (int at : new int[] {x - 14, x - 14 + 2, x, x + 14}) {
            int pixel = bitmap.getPixel(at, y);
            // Dark grey maps to D, light grey to L, fully transparent to _ and anything else to ?,
            // so an unexpected colour fails the comparison visibly.
            colours.append(pixel == Color.DKGRAY ? "D" : pixel == Color.LTGRAY ? "L" : pixel == 0 ? "_" : "?");
        }
        return colours.toString();
    }

    @Test
    public void pageControlFollowsThePagesAndAutoScrollWraps() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryView gallery = new GalleryView(activity, null);
        Pages pages = new Pages();
        gallery.setAdapter(pages);
        // The page is set before the gallery is attached and laid out, and the one-second idle
        // lets both the pager and the control settle.
        gallery.setCurrentPage(5);
        activity.setContentView(gallery, new ViewGroup.LayoutParams(300, 200));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The control is expected as the first child and the pager as the second.
        FlexiblePageControl control = (FlexiblePageControl) gallery.getChildAt(0);
        ViewPager pager = (ViewPager) gallery.getChildAt(1);
        assertEquals(7, control.getPageCount());
        // pages 4, 5 and 6 shown with 5 selected; 4 is a small edge dot, as pages come before it
        assertEquals("L_DL", dots(control));

        gallery.setCurrentPage(6);
        gallery.startAutoScroll(200);
        // Auto scroll is awaited in real time: up to 300 rounds of 10 ms, idling the main looper
        // each round, until the pager leaves page 6.
        for (int waited = 0; pager.getCurrentItem() == 6 && waited < 300; waited++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        gallery.stopAutoScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Starting from the last of seven pages, the next turn wraps to page 0.
        assertEquals(0, pager.getCurrentItem());
        // pages 0, 1 and 2 with 0 selected, all full dots
        assertEquals("DDLL", dots(control));

        pages.count = 2;
        pages.notifyDataSetChanged();
        // The control's count follows the adapter straight after notifyDataSetChanged, without
        // idling.
        assertEquals(2, control.getPageCount());
    }
}
