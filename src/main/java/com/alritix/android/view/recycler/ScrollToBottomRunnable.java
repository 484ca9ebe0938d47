/*
 * Scrolls a RecyclerView to its last adapter position, either animated or as an instant jump.
 */
package com.alritix.android.view.recycler;

import androidx.recyclerview.widget.RecyclerView;

final class ScrollToBottomRunnable implements Runnable {
    final RecyclerView recyclerView;
    final boolean smooth;

    ScrollToBottomRunnable(RecyclerView recyclerView, boolean smooth) {
        this.recyclerView = recyclerView;
        this.smooth = smooth;
    }

    @Override
    public final void run() {
        int itemCount = 0;
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        }

        if (this.smooth) {
            // With 10 items the target is position 9. With no adapter or no items it is 0.
            this.recyclerView.smoothScrollToPosition(itemCount > 0 ? itemCount - 1 : 0);
        } else {
            this.recyclerView.scrollToPosition(itemCount > 0 ? itemCount - 1 : 0);
        }
    }

}
