/*
 * Scrolls a ScrollView back to its top-left origin when run; ScrollViewKt posts it to the view.
 */
package com.alritix.android.view.scroll;

import android.widget.ScrollView;

final class ScrollToTopRunnable implements Runnable {
    final ScrollView scrollView;

    ScrollToTopRunnable(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        this.scrollView.scrollTo(0, 0);
    }
}
