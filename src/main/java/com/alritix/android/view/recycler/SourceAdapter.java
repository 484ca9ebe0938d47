/*
 * RecyclerView adapter that keeps its own copy of the items and gets its holders and view types
 * from a ViewSource held weakly. The same source object is also handed to each new holder as its
 * data source. setViewSource must be called before the RecyclerView creates holders. submitList
 * computes a diff with the caller's callback, swaps in a copy of the new list, then dispatches the
 * changes. addItem appends one item and reports the insert.
 */
package com.alritix.android.view.recycler;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SourceAdapter<T extends ItemViewHolder<E>, E>  extends RecyclerView.Adapter {
    /**
     * Once the source is garbage-collected, createHolder throws and view types fall back to 0.
     */
    private WeakReference<ViewSource<T, E>> sourceRef;
    /**
     * Null only after submitList(null).
     */
    private ArrayList<E> items;

    public T createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        T holder;
        WeakReference<ViewSource<T, E>> weakReference = this.sourceRef;
        ItemViewHolder createdHolder = null;
        if (weakReference != null) {
            ViewSource source = (ViewSource)weakReference.get();
            if (source != null) {
                DataSource dataSource;
                weakReference = this.sourceRef;
                if (weakReference != null) {
                    // The object behind sourceRef is the ViewSource itself, which extends
                    // DataSource, so the same object is passed twice.
                    dataSource = (DataSource)weakReference.get();
                } else {
                    dataSource = null;
                }

                createdHolder = source.createItemView(parent, viewType, dataSource);
            }
        }
        holder = (T) createdHolder;
        if (holder == null) {
            // Throws NullPointerException when no source is set, the source was collected, or
            // createItemView returned null.
            Intrinsics.throwNpe();
        }

        return holder;
    }

    public final List<E> getItems() {
        // Returns the live list, not a copy; after submitList(null) it is null, and callers who
        // change it must notify the adapter themselves.
        return this.items;
    }

    public final void setViewSource(ViewSource<? extends T, E> aViewSource) {
        Intrinsics.checkParameterIsNotNull(aViewSource, "aViewSource");
        this.sourceRef = new WeakReference(aViewSource);
    }

    public void bindHolder(T holder, int pos) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        ArrayList<E> current = items;
        if (current != null) {
            // pos must be within the list; a null item is skipped, leaving the holder with its
            // previous content.
            E item = current.get(pos);
            if (item != null) {
                holder.bindItem(item, pos);
            }
        }
    }

    public final void addItem(E item) {
        ArrayList current = items;
        if (current == null) {
            // after submitList(null) the item starts a new list
            current = items = new ArrayList<>();
        }
        current.add(item);

        current = items;
        if (current != null) {
            // Example: with 3 items, adding one makes size 4 and reports an insert at position 3.
            this.notifyItemInserted(current.size() - 1);
        }
    }

    public final void submitList(List<? extends E> list, DiffUtil.Callback diffCallback) {
        Intrinsics.checkParameterIsNotNull(diffCallback, "diffCallback");
        // Runs synchronously on the caller's thread. The callback must compare the current items
        // with the new list, because items is replaced only afterwards.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback);
        Intrinsics.checkExpressionValueIsNotNull(result, "DiffUtil.calculateDiff(diffCallback)");
        if (list != null) {
            // Copied, so later changes to the caller's list do not reach the adapter.
            items = new ArrayList<>((Collection<? extends E>) list);
        } else {
            items = null;
        }

        // Dispatched after the swap, so counts read while the RecyclerView reacts match the new
        // list.
        result.dispatchUpdatesTo(this);
    }

    public int getItemCount() {
        ArrayList current = items;
        // A null list counts as empty.
        return current != null ? current.size() : 0;
    }

    public int getItemViewType(int position) {
        WeakReference<ViewSource<T, E>> ref = this.sourceRef;
        if (ref != null) {
            ViewSource source = (ViewSource)ref.get();
            if (source != null) {
                return source.getViewType(position);
            }
        }

        // Used when no source is set or it has been collected.
        return 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders reaching here were made by createHolder, so the cast to T holds.
        this.bindHolder((T) (ItemViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) this.createHolder(parent, viewType);
    }

    public SourceAdapter(List<? extends E> list) {
        if (list != null) {
            // Copied, so the caller's list stays separate from the adapter's.
            this.items = new ArrayList(list);
        } else {
            this.items = new ArrayList();
        }
    }

    // Kotlin default-argument constructor: bit 0 of mask means "list not given"
    public SourceAdapter(List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? (List<? extends E>)null : (List<? extends E>) list);
    }
}
