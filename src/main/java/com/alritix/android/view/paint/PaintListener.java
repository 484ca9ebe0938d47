/*
 * PaintView calls onPaintChanged when a stroke starts and onPaintFinished when one ends.
 */
package com.alritix.android.view.paint;

public abstract interface PaintListener
{
    public abstract void onPaintChanged();

    public abstract void onPaintFinished();
}
