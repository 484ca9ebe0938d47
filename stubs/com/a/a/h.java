// Stand-in for the skeleton-screen builder of a RecyclerView (com.a.a.h): a() shows `count` rows of the given layout in place of the list's adapter.
package com.a.a;

import androidx.recyclerview.widget.RecyclerView;

public final class h {
    private final RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter;
    /**
     * Stays 0 unless a(int) is called, giving no rows; the library's builder defaults to ten.
     */
    private int count;
    private int layoutId;

    private h(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static h a(RecyclerView recyclerView) {
        return new h(recyclerView);
    }

    public h a(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    public h a(int count) {
        this.count = count;
        return this;
    }

    public h d(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    // The shimmer switch, its angle, the frozen flag and the animation length: the stand-in draws plain rows.
    public h a(boolean shimmer) {
        return this;
    }

    public h c(int angle) {
        return this;
    }

    public h b(boolean frozen) {
        return this;
    }

    public h b(int duration) {
        return this;
    }

    public k a() {
        return new k(recyclerView, adapter, count, layoutId);
    }
}
