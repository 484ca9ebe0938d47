package com.alritix.android.shrchiuan.listener;

/**
 * Receives the new keyboard height and the orientation after a size change.
 */
public interface SizeChangeListener
{
    void onSizeChanged(int height, int orientation);
}
