/*
 * Receives a wheel's old and new value when its value changes.
 */
package com.alritix.android.view.wheel;

public interface OnWheelChangedListener
{
    public void onChanged(WheelView wheel, int oldValue, int newValue);
}
