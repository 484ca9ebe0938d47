/*
 * Relays data-set change notifications to the owning FlexiblePageControl by calling its static
 * clampVisibleRangeOf and then redrawOf helpers, in that order, with that control.
 */
package com.alritix.android.view.pageCtrl;

import android.database.DataSetObserver;

public final class PageDataObserver extends DataSetObserver
{
    final FlexiblePageControl owner;

    PageDataObserver(FlexiblePageControl owner)
    {
        this.owner = owner;
    }

    @Override
    public void onChanged()
    {
        FlexiblePageControl.clampVisibleRangeOf(owner);
        FlexiblePageControl.redrawOf(owner);
    }
}
