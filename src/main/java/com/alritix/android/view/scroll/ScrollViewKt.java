/*
 * Extension helper that queues a scroll to the top on the view's message queue instead of
 * scrolling at once.
 */
package com.alritix.android.view.scroll;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ScrollView;

public final class ScrollViewKt {
    public static final void scrollToTop(ScrollView scrollView) {
        Intrinsics.checkParameterIsNotNull(scrollView, "$this$scrollToTop");
        scrollView.post(new ScrollToTopRunnable(scrollView));
    }
}
