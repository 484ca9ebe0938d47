/*
 * Runs a SourceAdapter inside a RecyclerView with a small ViewSource and DiffCallback. It checks
 * binding, the events a diffed list update sends, appending, and the scroll helpers for
 * RecyclerView and ScrollView. Rows are 40 px TextViews showing the bound item, so a visible child
 * tells which item sits at a position after each change.
 */
package com.alritix.android.view.recycler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.android.view.scroll.ScrollViewKt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SourceAdapterTest {
    static final class Holder extends ItemViewHolder<String> {
        Holder(TextView view, DataSource<String> source) {
            super(view, source);
        }

        @Override
        public void bindItem(String item, int position) {
            ((TextView) itemView).setText(item);
        }
    }

    static final class Source implements ViewSource<Holder, String> {
        @Override
        public Holder createItemView(ViewGroup parent, int viewType, DataSource<String> source) {
            TextView view = new TextView(parent.getContext());
            view.setHeight(40);
            return new Holder(view, source);
        }

        @Override
        public int getViewType(int pos) {
            // The view type is left to ViewTypeHelper for this source and position.
            return ViewTypeHelper.viewTypeOf(this, pos);
        }
    }

    static final class Diff extends DiffCallback<String> {
        Diff(List<String> old, List<String> updated) {
            super(old, updated);
        }

        @Override
        public boolean compareItems(int oldPosition, String oldItem, int newPosition, String newItem) {
            // Items count as the same entry when their first letters match, so "c1" and "c2" are
            // one entry with changed contents.
            return oldItem.charAt(0) == newItem.charAt(0);
        }

        @Override
        public boolean compareContents(int oldPosition, String oldItem, int newPosition, String newItem) {
            // Contents are equal only for equal strings.
            return oldItem.equals(newItem);
        }
    }

    @Test
    public void holdersBindTheListDiffsAndScrollToTheEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        Source source = new Source();
        SourceAdapter<Holder, String> adapter = new SourceAdapter<>(List.of("a1", "b1", "c1"));
        adapter.setViewSource(source);
        recycler.setAdapter(adapter);
        activity.setContentView(recycler, new ViewGroup.LayoutParams(200, 400));
        shadowOf(Looper.getMainLooper()).idle();
        // With a 400 px high view and 40 px rows, all three items are laid out, and the second
        // child holds "b1".
        assertEquals("b1", ((TextView) recycler.getChildAt(1)).getText().toString());

        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                events.add("changed " + start);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("inserted " + start);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("removed " + start);
            }
        });
        List<String> updated = List.of("a1", "c2", "d1");
        adapter.submitList(updated, new Diff(adapter.getItems(), updated));
        adapter.addItem("e1");
        // Diffing [a1, b1, c1] to [a1, c2, d1] keeps a1, removes b1, changes c to c2 and inserts
        // d1. The expected events run from the end backwards: the insert at 3, the change at 2,
        // then the removal at 1. Appending "e1" then inserts at 3.
        assertEquals(List.of("inserted 3", "changed 2", "removed 1", "inserted 3"), events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c2", ((TextView) recycler.getChildAt(1)).getText().toString());

        for (int i = 0; i < 30; i++) {
            adapter.addItem("x" + i);
        }
        RecyclerViewKt.scrollToBottom(recycler, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Thirty more items make 34, so after scrolling to the bottom the last visible position is
        // 33.
        assertEquals(33, ((LinearLayoutManager) recycler.getLayoutManager()).findLastVisibleItemPosition());

        ScrollView scroll = new ScrollView(activity);
        View content = new View(activity);
        content.setMinimumHeight(2000);
        scroll.addView(content);
        activity.setContentView(scroll, new ViewGroup.LayoutParams(100, 400));
        // The short idle lets the ScrollView lay out its 2000 px content, so the scrollTo below
        // has room to move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        scroll.scrollTo(0, 500);
        ScrollViewKt.scrollToTop(scroll);
        // The scroll to the top does not happen during the call; it takes effect once the main
        // looper runs.
        assertEquals(500, scroll.getScrollY());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, scroll.getScrollY());
    }
}
