/*
 * Captures a control and a page position so that a later run calls
 * FlexiblePageControl.setSelectedPage with exactly those two values.
 */
package com.alritix.android.view.pageCtrl;

public final class PagePositionRunnable implements Runnable
{
    final FlexiblePageControl owner;
    final int position;

    PagePositionRunnable(FlexiblePageControl owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run()
    {
        FlexiblePageControl.setSelectedPage(owner, position);
    }

}
