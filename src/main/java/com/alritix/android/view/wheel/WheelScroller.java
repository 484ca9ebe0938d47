/*
 * Turns touch events into wheel scroll callbacks. onTouchEvent tracks vertical drags and reports
 * each whole-pixel delta to the WheelGestureListener, while flings go through a GestureDetector to
 * a Scroller. MSG_SCROLL and MSG_FINISH messages are posted to one handler shared by all
 * instances, and each send first removes this instance's pending ones. The scrolling flag makes
 * onScrollStarted fire once per gesture until endScroll reports onScrollStopped and clears it.
 */
package com.alritix.android.view.wheel;

import android.content.Context;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Scrolling controller for the wheel.
 */
public final class WheelScroller {

    /**
     * Shared defaults object; its getMinOffset reads the static minOffset here.
     */
    public static final WheelScrollerDefaults defaults = new WheelScrollerDefaults(null);
    /**
     * One handler is shared by every WheelScroller, and message.obj names the target.
     * removeMessages clears MSG_SCROLL and MSG_FINISH of this instance only.
     */
    private static final ScrollHandler handler = new ScrollHandler();
    /**
     * Set in the static block at the end: a 400 ms default duration, a 1 px minimum offset, and
     * message codes 0 and 1.
     */
    private static int scrollDuration;
    private static int minOffset;
    private static final int MSG_SCROLL;
    private static int MSG_FINISH;
    private final Context context;
    private final WheelGestureListener listener;
    private final WheelGestureHandler gestureHandler;
    private final GestureDetector gestureDetector;
    /**
     * True from the first reported movement or startScroll until endScroll.
     */
    private boolean scrolling;
    private Scroller scroller;
    /**
     * Y of the last touch used for a delta; updated on down and after each non-zero move.
     */
    private float lastY;
    /**
     * Reset to 0 by startScroll and before each fling, which then starts from y = 0.
     */
    private int scrollOffset;


    public WheelScroller(Context aContext, WheelGestureListener aListener) {
        context = aContext;
        listener = aListener;
        // The gesture handler reaches this instance's offset, Scroller and message queue through
        // the static accessors.
        gestureHandler = new WheelGestureHandler(WheelScroller.this);
        gestureDetector = new GestureDetector(context, gestureHandler);
        // With long press off, holding a finger still during a drag does not trigger one.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }


    public static final int getScrollOffset(WheelScroller owner) {
        return owner.scrollOffset;
    }


    // post the given message to be executed as soon as possible  
    private final void sendMessage(int what) {
        // Clearing this instance's pending scroll and finish messages first keeps a new message
        // from running after an older one.
        removeMessages();
        Message message = handler.obtainMessage(what);
        // obj identifies this scroller to the shared handler and to removeMessages.
        message.obj = WheelScroller.this;
        handler.sendMessage(message);
    }


    public static final void setScrollOffset(WheelScroller owner, int aOffset) {
        owner.scrollOffset = aOffset;
    }


    public static final Scroller getScroller(WheelScroller owner) {
        return owner.scroller;
    }


    public static final void postMessage(WheelScroller owner, int what) {
        owner.sendMessage(what);
    }


    public static final int getScrollMessage() {
        return MSG_SCROLL;
    }


    public static final WheelGestureListener getListener(WheelScroller owner) {
        return owner.listener;
    }


    public static final int getMinOffset() {
        return minOffset;
    }


    public static final void finishScrolling(WheelScroller owner) {
        owner.finishScroll();
    }


    private final void removeMessages() {
        handler.removeMessages(MSG_SCROLL, this);
        handler.removeMessages(MSG_FINISH, this);
    }


    /**
     * Tells the listener the fling ended, then queues MSG_FINISH.
     */
    private final void finishScroll() {
        listener.onFlingFinished();
        sendMessage(MSG_FINISH);
    }


    private final void beginScroll() {
        // onScrollStarted fires only on the first call until endScroll clears the flag.
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStarted();
        }
    }


    public final void forceStop() {
        Scroller currentScroller = scroller;
        if (currentScroller != null) {
            currentScroller.forceFinished(true);
        }
    }


    /**
     * Scrolls the wheel by the given distance; a time of 0 uses the default duration.
     */
    public final void startScroll(int distance, int time) {
        // Any running animation is stopped before a new one starts from y = 0.
        Scroller currentScroller = scroller;
        if (currentScroller != null) {
            currentScroller.forceFinished(true);
        }
        scrollOffset = 0;
        Scroller nextScroller = scroller;
        if (nextScroller != null) {
            // The Scroller moves y from 0 by distance over the given time, or over scrollDuration
            // when time is 0.
            nextScroller.startScroll(0, 0, 0, distance, time == 0 ? scrollDuration : time);
        }
        sendMessage(MSG_SCROLL);
        beginScroll();
    }


    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // A new touch stops any fling or animated scroll and drops this instance's pending
        // messages.
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            Scroller currentScroller = scroller;
            if (currentScroller != null) {
                currentScroller.forceFinished(true);
            }
            removeMessages();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // The delta is truncated to whole pixels, and lastY only moves when a non-zero delta
            // is reported, so small moves add up: 0.4 px and then 0.7 px more give 0 and then 1.
            int distance = (int) (event.getY() - lastY);
            if (distance != 0) {
                beginScroll();
                listener.onScrolled(distance);
                lastY = event.getY();
            }
        }

        // Every event also goes to the detector. An ACTION_UP it does not handle ends the gesture
        // through finishScroll, and returning true keeps the gesture's later events coming.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finishScroll();
        }
        return true;
    }

    /**
     * Stops scrolling.
     */

    public final void endScroll() {
        // onScrollStopped fires only once per started scroll.
        if (scrolling) {
            listener.onScrollStopped();
            scrolling = false;
        }
    }

    static {
        scrollDuration = 400;
        minOffset = 1;
        MSG_SCROLL = 0;
        MSG_FINISH = 1;
    }
}
