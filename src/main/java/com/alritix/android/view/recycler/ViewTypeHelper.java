package com.alritix.android.view.recycler;

public final class ViewTypeHelper {
    /**
     * Default view type of a view source; always 0.
     */
    public static <T extends ItemViewHolder<E>, E> int viewTypeOf(
            ViewSource<? extends T, E> aViewSource, int aViewType) {
        return 0;
    }
}
