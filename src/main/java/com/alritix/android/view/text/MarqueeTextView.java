/*
 * Draws its text on one line at x = startPosition - offset and, while running, moves the offset by
 * speed in each onDraw and invalidates again, giving a continuous scroll. startScrolling measures
 * the text with the view's paint and posts a MarqueeScrollRunnable 200 ms later to set the start,
 * limit and offset. When the offset passes the limit it resets to the text length, and the weakly
 * held MarqueeCallback, if still reachable, is told a cycle ended. Offset and running survive
 * instance-state saves through SavedState.
 */
package com.alritix.android.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * a text view like text barrage, when text is very long, it will scroll to
 * display all of them
 *
 */
public final class MarqueeTextView extends TextView
{
    /**
     * Pixels the offset moves per onDraw call, so the real speed depends on how often frames are
     * drawn.
     */
    private float speed = 1.2F;
    /**
     * Set to RightToLeft in both constructors; only the constructors assign it here.
     */
    private MarqueeDirection direction;
    /**
     * A weak reference, so the view does not keep the callback alive; once the callback is
     * collected, cycle notices simply stop.
     */
    private WeakReference<MarqueeCallback> listener;
    /**
     * Base x for drawing, fixed by the runnable for each direction.
     */
    private float startPosition;
    /**
     * Subtracted from startPosition on every draw; this is the field that changes from frame to
     * frame.
     */
    private float offset;  
    /**
     * Width in pixels of the text as measured in startScrolling; zero until then.
     */
    private float textLength;  
    /**
     * Bound that ends a cycle: compared with +limit for RightToLeft and with -limit for
     * LeftToRight.
     */
    private float limit;  
    /**
     * onDraw moves the offset only while this is true; it is set by the runnable and restored from
     * saved state.
     */
    private boolean running; 
    
    
    public MarqueeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        direction = MarqueeDirection.RightToLeft;
        init();
    }
    

    
    private final void init()
    {
        // the text is drawn on a single line
        setSingleLine(); 
    }
    
    
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        direction = MarqueeDirection.RightToLeft;
        init();
    }
    
    
    /**
     * These static accessors let MarqueeScrollRunnable reach the private fields from the same
     * package.
     */
    public static final float getTextLength(MarqueeTextView view)
    {
        return view.textLength;
    }
    
    
    public static final void setStartPosition(MarqueeTextView view, float aPosition)
    {
        view.startPosition = aPosition;
    }
    
    
    public static final void setRunning(MarqueeTextView view, boolean aRunning)
    {
        view.running = aRunning;
    }
    
    
    public static final void setLimit(MarqueeTextView view, float aLimit)
    {
        view.limit = aLimit;
    }
    
    
    public static final void setOffset(MarqueeTextView view, float aOffset)
    {
        view.offset = aOffset;
    }
    
    
    public final MarqueeDirection getDirection()
    {
        return direction;
    }
    
    
    /**
     * Replaces any earlier callback. A null argument gives a reference whose get returns null, so
     * no cycle notices fire.
     */
    public final void setMarqueeCallback(MarqueeCallback aCallback)
    {
        listener = new WeakReference<MarqueeCallback>(aCallback);
    }
    
    
    /**
     * an action to start scroll this view
     */
    public final void startScrolling()
    {  
        //set usual attributes of TextView
        getPaint().setTextSize(getTextSize());
        // Size and colour are copied onto the paint before measuring, so textLength matches what
        // onDraw draws with the same paint. Text changed later is not measured again until
        // startScrolling is called again.
        getPaint().setColor(
                (getTextColors() != null ? 
                getTextColors().getDefaultColor() : Color.BLACK));
        //measure the effective area of displaying text by TextPaint
        textLength = getPaint().measureText(getText()
                .toString());
                
        /**
         * about a runnable object, its start by postDelay with 200ms, 
         * and configure some attributes
         */
        postDelayed(new MarqueeScrollRunnable(this), 200); 
    }

    
    @Override
    public void onDraw(Canvas canvas)
    {
        // A view that is not visible returns without calling invalidate, so it asks for no more
        // frames while hidden.
        if (getVisibility() != View.VISIBLE)
            return;
        
        // The y position uses text size plus top padding as the baseline, not the font metrics of
        // the layout.
        canvas.drawText(
                getText().toString(),  
                startPosition - offset,   
                getTextSize() + getPaddingTop(),  
                getPaint());  
        
        // Before the runnable sets running, the text is drawn at startPosition - offset (both zero
        // at first, so x = 0) and no redraw is requested.
        if (!running)
            return;
        
        switch (direction)
        {
            case LeftToRight:  
                // Offset falls, so x = startPosition - offset rises and the text moves right.
                offset -= speed;  
                if (offset < -limit)
                {  
                    // With startPosition 0, the reset puts the text back at x = -textLength, just
                    // off the left edge, for the next pass.
                    offset = textLength;  
                    // A null listener or a collected callback both yield null here, so the notice
                    // is skipped.
                    MarqueeCallback callback = (listener != null ? 
                            listener.get() : null);
                    if (callback != null)
                        callback.onCycleComplete(getText().toString(), this);
                }  
                break;  
                  
            case RightToLeft:  
                offset += speed;  
                if (offset > limit)
                {  
                    // The reset gives x = startPosition - textLength, which is the view width: the
                    // text re-enters from the right edge.
                    offset = textLength;  
                    //get the latest view contents and try to notify its listener
                    MarqueeCallback callback = (listener != null ? 
                            listener.get() : null);
                    if (callback != null)
                        callback.onCycleComplete(getText().toString(), this);
                }  
                  
                break; 
        }
        
        //invoke current view to redraw these updated contents
        invalidate();
    }

    
    /**
     * Carries offset and running across a state save. writeToParcel writes running first and then
     * offset, and the parcel constructor reads them in that order. owner is not written.
     */
    public static final class SavedState extends BaseSavedState
    {
        /**
         * The platform uses CREATOR to rebuild the state from a parcel, which goes through the
         * private Parcel constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel in)
            {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };

        final MarqueeTextView owner;
        private float offset;
        private boolean running;
        
        
        public SavedState(MarqueeTextView aView, Parcelable superState)
        {
            super(superState);
            owner = aView;
        }


        private SavedState(Parcel in)
        {
            super(in);
            owner = null;
            // The boolean is read as a one-element array to match what writeToParcel writes.
            running = in.createBooleanArray()[0];
            offset = in.readFloat();
        }

        
        public final void setOffset(float aOffset)
        {
            offset = aOffset;
        }
        
        
        public final void setRunning(boolean aRunning)
        {
            this.running = aRunning;
        }
        
        
        public final boolean isRunning()
        {
            return running;
        }
        
        
        public final float getOffset()
        {
            return offset;
        }
        
        
        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            out.writeBooleanArray(new boolean[] { running });
            out.writeFloat(offset);
        }
    }
    
    
    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // Any Throwable during restore is caught and dropped, so offset and running keep their
        // current values if something fails.
        try
        {
            // States this class did not create go straight to TextView.
            if (!(state instanceof SavedState))
            {
                super.onRestoreInstanceState(state);
                return;
            }
            
            // The superclass gets its own nested state before the marquee fields are applied.
            super.onRestoreInstanceState(((SavedState)state).getSuperState());
            offset = ((SavedState)state).getOffset();
            running = ((SavedState)state).isRunning();
        }
        catch (Throwable e) 
        {
            //ignore
        }
    }
    
    
    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable state = null;
        Parcelable superState = super.onSaveInstanceState();
        // When TextView saves nothing, this returns null and the marquee fields are not saved
        // either. Only offset and running are stored; the other marquee fields come from
        // startScrolling.
        if (superState != null)
        {
            SavedState savedState = new SavedState(this, superState);
            savedState.setOffset(offset);
            savedState.setRunning(running);
            state = savedState;
        }
        return state;
    }
}
