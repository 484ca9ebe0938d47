/*
 * Runs on the main looper, and each message steps one WheelScroller. It reads the Scroller's
 * current y, reports how far it moved, and reposts itself every FRAME_DELAY ms until the Scroller
 * finishes. The message's what then picks the follow-up: finishScrolling or endScroll.
 */
package com.alritix.android.view.wheel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Scroller;

/**
 * Steps the scroll animation of the WheelScroller named by message.obj: each step hands the
 * distance moved since the last one to the scroller's listener. When a scroll (MSG_SCROLL) ends the
 * fling is finished, and when the finishing one ends the scroll is stopped.
 */
final class ScrollHandler extends Handler
{
    /**
     * Time between two animation steps, in ms.
     */
    private static final int FRAME_DELAY = 10;
    
    
    ScrollHandler()
    {
        super(Looper.getMainLooper());
    }
    
    
    @Override
    public void handleMessage(Message msg)
    {
        WheelScroller owner = (WheelScroller) msg.obj;
        Scroller scroller = WheelScroller.getScroller(owner);
        // computeScrollOffset advances the Scroller to the current time, so getCurrY gives this
        // frame's position.
        scroller.computeScrollOffset();
        int currY = scroller.getCurrY();
        // The offset holds the last y, so a scroll from 0 to 12 reports -12 in all.
        int delta = WheelScroller.getScrollOffset(owner) - currY;
        // Storing currY makes the next step report only the movement made after this one.
        WheelScroller.setScrollOffset(owner, currY);
        if (delta != 0)
        {
            WheelScroller.getListener(owner).onScrolled(delta);
        }
        
        if (!scroller.isFinished())
        {
            // The same what is reposted, so a chain keeps its kind until the Scroller finishes.
            sendMessageDelayed(obtainMessage(msg.what, owner), FRAME_DELAY);
        }
        else if (msg.what == WheelScroller.getScrollMessage())
        {
            WheelScroller.finishScrolling(owner);
        }
        else
        {
            owner.endScroll();
        }
    }
}
