package com.alritix.android.view.scroll;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ScrollView;

public final class ScrollViewKt {
    public static final void scrollToTop(ScrollView $this$scrollToTop) {
        Intrinsics.checkParameterIsNotNull((Object)$this$scrollToTop, "$this$scrollToTop");
        // Posting defers the scroll to a later pass of the view's message queue, so it does not
        // happen during this call.
        $this$scrollToTop.post((Runnable)new ScrollToTopRunnable($this$scrollToTop));
    }
}
