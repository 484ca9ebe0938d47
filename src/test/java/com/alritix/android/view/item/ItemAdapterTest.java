/*
 * Fills an ItemAdapter with ImageTextItems and checks that it drops a repeated item and binds both
 * text lines and the icon into a recycled row. It also checks that the adapter returns null past
 * its end and tells its observers when an item's text changes.
 */
package com.alritix.android.view.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alritix.android.shrchiuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemAdapterTest {
    private int changes;

    @Test
    public void rowsShowTheirLinesAndRefreshOnChanges() {
        Context context = RuntimeEnvironment.getApplication();
        ItemAdapter<ImageTextItem> adapter = new ItemAdapter<>(context);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Counts the adapter's notifications, so the single change below can be checked
                // exactly.
                changes++;
            }
        });
        ImageTextItem light = new ImageTextItem("light", "Light", null);
        ImageTextItem dark = new ImageTextItem("dark", "Dark", "current");
        adapter.addItem(light);
        adapter.addItem(dark);
        adapter.addItem(light);
        // Adding the same item object a second time leaves the count at two.
        assertEquals(2, adapter.getCount());

        FrameLayout parent = new FrameLayout(context);
        View row = adapter.getView(0, null, parent);
        TextView title = row.findViewById(R.id.text_item_title);
        TextView subtitle = row.findViewById(R.id.text_item_subtitle);
        assertEquals("Light", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.GONE, subtitle.getVisibility());
        // An item built with a null second line and no icon shows only its title.
        assertEquals(View.GONE, row.findViewById(R.id.img_item_icon).getVisibility());

        // the same row shows another item's lines
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("Dark", title.getText().toString());
        assertEquals("current", subtitle.getText().toString());
        assertEquals(View.VISIBLE, subtitle.getVisibility());
        // Position 2 lies beyond the two items, and getView gives null instead of a row.
        assertNull(adapter.getView(2, row, parent));

        dark.setSecondLine(null);
        // Changing a second line after the item was added reaches the observers once, and the row
        // shows the change on its next bind.
        assertEquals(1, changes);
        adapter.getView(1, row, parent);
        assertEquals(View.GONE, subtitle.getVisibility());
    }
}
