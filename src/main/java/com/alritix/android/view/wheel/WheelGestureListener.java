package com.alritix.android.view.wheel;

/**
 * Listener of the scroller's events.
 */
public interface WheelGestureListener {
    /**
     * scrolling started
     */
    void onScrollStarted();

    /**
     * scrolling
     */
    void onScrolled(int delta);

    /**
     * scrolling stopped
     */
    void onScrollStopped();

    /**
     * scroll finished
     */
    void onFlingFinished();
}
