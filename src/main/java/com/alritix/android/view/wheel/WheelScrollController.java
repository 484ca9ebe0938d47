/*
 * Receives WheelScroller events for a WheelView. Starting sets the wheel's scrolling flag and
 * notifies listeners. Each step scrolls the wheel by the delta and keeps its scrolling offset
 * within plus or minus the view height. Stopping clears the flag and the offset, and a finished
 * fling settles any remaining offset with an animated scroll.
 */
package com.alritix.android.view.wheel;

final class WheelScrollController implements WheelGestureListener
{
    final WheelView wheel;
    
    
    WheelScrollController(WheelView aWheel)
    {
        wheel = aWheel;
    }
    
    
    @Override
    public void onScrollStarted()
    {
        WheelView.setScrollingPerformed(wheel, true);
        wheel.notifyScrollingStarted();
    }
    
    
    @Override
    public void onScrolled(int delta)
    {
        WheelView.doScroll(wheel, delta);
        int height = wheel.getHeight();
        WheelScroller scroller;
        // An offset beyond one view height in either direction is pinned to that height and the
        // running Scroller is stopped: with height 300, offset 340 becomes 300. Within range
        // nothing more happens.
        if (WheelView.getScrollingOffset(wheel) > height)
        {
            WheelView.setScrollingOffset(wheel, height);
            scroller = WheelView.getScroller(wheel);
            if (scroller == null)
            {
                return;
            }
        }
        else if (WheelView.getScrollingOffset(wheel) < -height)
        {
           WheelView.setScrollingOffset(wheel, -height);
           scroller = WheelView.getScroller(wheel);
           if (scroller == null)
           {
               return;
           }
        }
        else
        {
            return;
        }

        scroller.forceStop();
    }
    
    
    @Override
    public void onScrollStopped()
    {
        // Listeners hear the finish only if a start was recorded, so repeated stops do not notify
        // twice.
        if (WheelView.isScrollingPerformed(wheel))
        {
            wheel.notifyScrollingFinished();
            WheelView.setScrollingPerformed(wheel, false);
        }

        // The offset resets to zero and the wheel redraws at rest even when no scroll was
        // recorded.
        WheelView.setScrollingOffset(wheel, 0);
        wheel.invalidate();
    }
    
    
    @Override
    public void onFlingFinished()
    {
        // Only offsets larger than the minimum (1 px) get a settling scroll, so 0 and ±1 are left
        // alone. The scroll covers the offset as its distance, and time 0 selects the default
        // duration.
        if (Math.abs(WheelView.getScrollingOffset(wheel)) > WheelScroller.defaults.getMinOffset())
        {
            WheelScroller scroller = WheelView.getScroller(wheel);
            if (scroller != null)
            {
                scroller.startScroll(WheelView.getScrollingOffset(wheel), 0);
            }
        }
    }
}
