/*
 * Checks, under Robolectric, how a WallLayout with 2 columns, 3 rows and 8 px spacing sizes its
 * bricks by the cells they span. Three bricks go into the wall, one of them wrapped in a TableRow,
 * and the wall goes into a ScrollView. One measure and layout pass at 480x800 sets their margin
 * layout params, which size renders as text for comparison. After setGrid and refreshLayout the
 * brick is checked again.
 */
package com.alritix.android.view.wall;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableRow;

import com.alritix.android.shrchiuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Renders a brick's params as "WxH left,top,right,bottom"; the cast fails with
     * ClassCastException if the wall did not give its bricks MarginLayoutParams.
     */
    private static String size(View brick) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) brick.getLayoutParams();
        return params.width + "x" + params.height + " " + params.leftMargin + "," + params.topMargin + ","
                + params.rightMargin + "," + params.bottomMargin;
    }

    @Test
    public void bricksTakeTheirCellsOfTheScrollViewsAreaWithSpacing() {
        WallLayout wall = new WallLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.columns, "2").addAttribute(R.attr.rows, "3")
                .addAttribute(R.attr.spacing, "8px").build());
        WallBrickView single = new WallBrickView(context);
        WallBrickView square = new WallBrickView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rows, "2").addAttribute(R.attr.columns, "2").build());
        WallBrickView wide = new WallBrickView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rows, "1").addAttribute(R.attr.columns, "2").build());
        TableRow row = new TableRow(context);
        // Though nested in a TableRow, this brick without span attributes is expected to fill
        // exactly one cell, like the wall's direct children do for their spans.
        row.addView(single);
        wall.addView(wide);
        wall.addView(row);
        wall.addView(square);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(wall);

        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 800);

        // cells of (480 - 2*8*3) / 2 = 216 by (800 - 2*8*4) / 3 = 245; a 2x2 brick also covers the
        // gaps between them
        assertEquals("216x245 8,8,8,9", size(single));
        // A span of two adds a second cell and the two 8 px margins between them: 2*216 + 16 = 448
        // wide and 2*245 + 16 = 506 high.
        assertEquals("448x506 8,8,8,9", size(square));
        assertEquals("448x245 8,8,8,9", size(wide));
        assertEquals(8, wall.getPaddingTop());

        // a new grid applies on the next refresh
        wall.setGrid(4, 1);
        wall.refreshLayout();
        // With 4 columns and 1 row the same formula gives (480 - 2*8*5) / 4 = 100 wide by (800 -
        // 2*8*2) / 1 = 768 high.
        assertEquals("100x768 8,8,8,9", size(single));
    }
}
