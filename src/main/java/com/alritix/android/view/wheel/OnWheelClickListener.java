/*
 * Receives the index of a wheel item the user clicked.
 */
package com.alritix.android.view.wheel;

public interface OnWheelClickListener
{
    public void onItemClicked(WheelView wheel, int itemIndex);
}
