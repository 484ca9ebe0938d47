/*
 * Creates view holders and picks view types for SourceAdapter, and is handed to each holder as its
 * data source.
 */
package com.alritix.android.view.recycler;

import android.view.ViewGroup;

public interface ViewSource<T extends ItemViewHolder<E>, E> extends DataSource<E> {
    T createItemView(ViewGroup parent, int viewType, DataSource<E> source);

    int getViewType(int pos);
}
