/*
 * Callback through which an item reports that its data changed.
 */
package com.alritix.android.view.item;

public interface ItemListener {

    void onItemChanged();
}
