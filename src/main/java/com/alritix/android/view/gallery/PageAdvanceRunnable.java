/*
 * Runs on the gallery's view thread. It reads the pager's current index and its adapter's page
 * count, then sets the next index through GalleryView.setCurrentPage, wrapping back to the first
 * page.
 */
package com.alritix.android.view.gallery;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

final class PageAdvanceRunnable implements Runnable {
    final AutoScrollTask task;

    public final void run() {
        // Stays 0 when the pager or its adapter is missing.
        int pageCount = 0;
        Integer currentPage = null;
        ViewPager pager = GalleryView.getViewPagerOf(this.task.gallery);
        if (pager != null) {
            currentPage = pager.getCurrentItem();
        }

        Integer current = currentPage;
        pager = GalleryView.getViewPagerOf(this.task.gallery);
        if (pager != null) {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null) {
                pageCount = adapter.getCount();
            }
        }

        // advance one page, wrapping to the first after the last
        int maxIndex = pageCount - 1;
        if (current != null) {
            int currentIndex = current.intValue();
            // With 5 pages, maxIndex is 4: current 2 becomes 3, and current 4 becomes 0. With no
            // adapter, maxIndex is -1, so any page goes to 0.
            this.task.gallery.setCurrentPage(currentIndex < maxIndex ? currentIndex + 1 : 0);
        }

    }

    PageAdvanceRunnable(AutoScrollTask task) {
        this.task = task;
    }
}
