/*
 * Base for items shown by ItemAdapter: a subclass creates and binds its row view, and calls
 * notifyListener when its data changes so the listening adapter refreshes.
 */
package com.alritix.android.view.item;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class BaseItem {
    /**
     * Rewritten by the adapter to the row position each time this item is bound.
     */
    private int index;
    private String name;
    /**
     * Held weakly, so an item does not keep its adapter alive.
     */
    private WeakReference<ItemListener> listener;

    protected BaseItem(String _name) {
        this.name = _name;
    }

    public abstract void bindView(View view, int position);

    public abstract View createView(ViewGroup parent, Context context);

    /**
     * Does nothing if no listener was set or the listener has been garbage-collected.
     */
    protected final void notifyListener() {
        WeakReference<ItemListener> weakReference = this.listener;
        ItemListener itemListener = null;
        if (weakReference != null) {
            itemListener = weakReference.get();
        }
        ItemListener listener = itemListener;
        if (listener != null) {
            listener.onItemChanged();
        }
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final void setListener(ItemListener aListener) {
        Intrinsics.checkParameterIsNotNull(aListener, "aListener");
        // Replaces any earlier listener; an item reports to one listener at a time.
        this.listener = new WeakReference<>(aListener);
    }
}
