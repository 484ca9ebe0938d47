/*
 * Timer task that, on each tick, posts a PageAdvanceRunnable to the gallery so the page change
 * runs through the view's message queue.
 */
package com.alritix.android.view.gallery;

import java.util.TimerTask;

public final class AutoScrollTask extends TimerTask {
    final GalleryView gallery;

    public void run() {
        this.gallery.post(new PageAdvanceRunnable(this));
    }

    AutoScrollTask(GalleryView gallery) {
        this.gallery = gallery;
    }
}
