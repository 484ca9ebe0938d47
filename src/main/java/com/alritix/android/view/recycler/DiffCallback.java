/*
 * Adapts DiffUtil.Callback to a pair of lists. Each position-based query looks up the item in the
 * old and new list and passes both positions and both items to compareItems or compareContents,
 * which a subclass implements. DiffUtil asks about contents only for pairs it has judged to be the
 * same item.
 */
package com.alritix.android.view.recycler;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public abstract class DiffCallback<T> extends DiffUtil.Callback {
    private final List<T> oldList;
    private final List<T> newList;

    public abstract boolean compareItems(int oldPosition, T oldItem, int newPosition, T newItem);

    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Positions come from DiffUtil and always lie within the sizes reported below.
        return this.compareItems(oldPosition, this.oldList.get(oldPosition), newPosition, this.newList.get(newPosition));
    }

    public abstract boolean compareContents(int oldPosition, T oldItem, int newPosition, T newItem);

    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return this.compareContents(oldPosition, this.oldList.get(oldPosition), newPosition, this.newList.get(newPosition));
    }

    public int getNewListSize() {
        return this.newList.size();
    }

    public int getOldListSize() {
        return this.oldList.size();
    }

    public DiffCallback(List<? extends T> old, List<? extends T> updated) {
        super();
        Intrinsics.checkParameterIsNotNull(old, "old");
        Intrinsics.checkParameterIsNotNull(updated, "updated");
        // The lists are kept as given, not copied, so they must not change while a diff is being
        // computed.
        this.oldList = (List<T>)old;
        this.newList = (List<T>)updated;
    }
}
