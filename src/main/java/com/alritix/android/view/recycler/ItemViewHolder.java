/*
 * RecyclerView holder base: a subclass fills its view in bindItem, and the optional data source is
 * held weakly so the holder does not keep it alive.
 */
package com.alritix.android.view.recycler;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public abstract class ItemViewHolder<E>  extends RecyclerView.ViewHolder {
    private WeakReference<DataSource<E>> dataSource;

    public abstract void bindItem(E item, int position);

    public ItemViewHolder(View itemView, DataSource<E> aDataSource) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        // A null source leaves the reference null rather than wrapping null.
        if (aDataSource != null) {
            this.dataSource = new WeakReference(aDataSource);
        }
    }

    // Kotlin default-argument constructor: bit 1 of mask means "data source not given"
    public ItemViewHolder(View itemView, DataSource aDataSource, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 with a non-null source still builds a holder with no source.
        this(itemView, (mask & 2) != 0 ? (DataSource<E>)null : (DataSource<E>) aDataSource);
    }
}
