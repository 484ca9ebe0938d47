/*
 * Gesture callbacks for a WheelScroller. A fling resets the owner's offset to zero, starts a
 * vertical Scroller fling with the negated y velocity and posts the scroll message to the owner.
 * onScroll only consumes the event and leaves drag handling to WheelScroller.onTouchEvent.
 */
package com.alritix.android.view.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

public final class WheelGestureHandler extends GestureDetector.SimpleOnGestureListener {

    final WheelScroller owner;
    WheelGestureHandler(WheelScroller aOwner) {
        super();
        owner = aOwner;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        WheelScroller.setScrollOffset(owner, 0);
        Scroller scroller = WheelScroller.getScroller(owner);
        if (scroller != null) {
            // The velocity is negated, and the y bounds span almost the full int range, so the
            // fling is not cut short by a bound.
            scroller.fling(0, WheelScroller.getScrollOffset(owner), 0, (int) -velocityY,
                    0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        WheelScroller.postMessage(owner, WheelScroller.getScrollMessage());
        return true;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        return true;
    }
}
