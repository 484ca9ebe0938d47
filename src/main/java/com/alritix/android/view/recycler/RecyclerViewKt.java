/*
 * Extension helpers for RecyclerView: scrollToBottom posts a ScrollToBottomRunnable, so the item
 * count is read when it runs rather than at call time.
 */
package com.alritix.android.view.recycler;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewKt {
    public static final void scrollToBottom(RecyclerView recyclerView, boolean smooth) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "$this$scrollToBottom");
        recyclerView.post(new ScrollToBottomRunnable(recyclerView, smooth));
    }

    // Kotlin default-argument bridge: bit 0 of mask means "smooth not given"
    public static void scrollToBottomWithDefaults(RecyclerView view, boolean smooth, int mask, Object marker) {
        if ((mask & 1) != 0) {
            // An omitted argument therefore means an instant jump rather than an animated scroll.
            smooth = false;
        }

        scrollToBottom(view, smooth);
    }
}
