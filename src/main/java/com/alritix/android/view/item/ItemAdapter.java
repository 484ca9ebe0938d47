/*
 * List adapter over BaseItem objects. addItem registers the adapter as each item's listener, so an
 * item's change notice turns into notifyDataSetChanged and the list redraws. getView reuses or
 * creates a row view and lets the item at that position bind it.
 */
package com.alritix.android.view.item;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class ItemAdapter<T extends BaseItem>  extends BaseAdapter implements ItemListener { private ArrayList<T> items;
    private final Context context;

    public void onItemChanged() {
        // Reached from BaseItem.notifyListener of any item added here.
        notifyDataSetChanged();
    }

    public final void addItem(T aItem) {
        Intrinsics.checkParameterIsNotNull(aItem, "aItem");
        // An item already present (by equals) is neither added again nor re-registered.
        if (!this.items.contains(aItem)) {
            aItem.setListener(this);
            this.items.add(aItem);
        }
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        // Positions outside 0 to size-1 return null rather than throwing.
        return i >= 0 && i < this.items.size() ? this.items.get(i) : null;
    }

    public long getItemId(int i) {
        // The id is simply the position, so ids change when items move.
        return (long) i;
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    public View getView(int i, View view, ViewGroup aParent) {
        Intrinsics.checkParameterIsNotNull(aParent, "aParent");
        View result = null;
        // An out-of-range position returns null instead of a view.
        if (i >= 0 && i < this.items.size()) {
            // new views are always created by the first item
            if (view == null) {
                // Every item must therefore be able to bind a view made by item 0, and a recycled
                // view is reused without a check.
                view = ((BaseItem)this.items.get(0)).createView(aParent, this.context);
            }
            T item = this.items.get(i);
            // The index is set before binding, so bindView can rely on it.
            item.setIndex(i);
            item.bindView(view, i);
            result = view;
        }

        return result;
    }

    public ItemAdapter(Context _context) {
        super();
        Intrinsics.checkParameterIsNotNull(_context, "_context");
        this.context = _context;
        this.items = new ArrayList<T>();
    }
}
