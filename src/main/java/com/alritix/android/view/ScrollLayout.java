/*
 * Pages horizontally through its children. Each child is measured at this layout's exact size and
 * laid side by side, and a scrollX of currentScreen * width shows one of them.
 * onInterceptTouchEvent takes a gesture from the children once horizontal travel reaches
 * touchSlop. onTouchEvent drags the content with scrollBy and, on release, flings or snaps through
 * scrollToScreen, whose Scroller animation computeScroll advances frame by frame. touchState,
 * lastMotionX and lastMotionY are shared by both touch handlers.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.lang.ref.WeakReference;

public final class ScrollLayout extends ViewGroup 
{
	private static int minFlingVelocity;
	public static final ScrollCompanion Companion;

	private VelocityTracker velocityTracker;
	private WeakReference<OnScreenChangeListener> listener;
	private TouchState touchState;
	private Scroller scroller;
	private boolean overScrollEnabled;
	private boolean looping;

	private float lastMotionX;
	private float lastMotionY;
	private int touchSlop;
	private int currentScreen;
	private int maxScrollDuration;





	public ScrollLayout(Context aContext, AttributeSet aAttrSet) 
	{
		super(aContext, aAttrSet);
		
		touchState = TouchState.TOUCH_STATE_STOP;
		overScrollEnabled = true;
		
		initView();
	}



	private final void setCurrentScreen(int value)
	{
		int newCur = value;
		
		if (looping) 
		{
			newCur = 1;
		}
		
        currentScreen = newCur;
    }


	private final void initView()
	{
		scroller = new Scroller(getContext());
		
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		
		// Ten pixels below the platform slop, e.g. 24 becomes 14; a platform slop of 10 or less
		// gives a threshold of zero or below, which any horizontal-leaning move meets.
		touchSlop = configuration.getScaledTouchSlop() - 10;
		lastMotionY = 0.0F;
		lastMotionX = 0.0F;
		maxScrollDuration = 800;
		
		setCurrentScreen(0);
	}


	private final void moveLastViewToFront()
	{
		final int lastViewIndex = getChildCount() - 1;
		final View lastView = getChildAt(lastViewIndex);
		
		removeViewAt(lastViewIndex);
		addView(lastView, 0);
	}



	private final void moveFirstViewToBack() 
	{
		final int childCount = getChildCount();
		final View firstView = getChildAt(0);
		
		removeViewAt(0);
		addView(firstView, childCount - 1);
	}



	public final View getCurrentView()
	{
		return getChildAt(currentScreen);
	}


	public final void scrollToScreen(int position) 
	{
		// Clamps to the child range: with 4 children, 7 becomes 3 and -2 becomes 0; with none the
		// result is 0.
		final int newDestScreen = Math.max(0, Math.min(position, getChildCount() - 1));
		int startX = 0;
			
		// When the content already sits at the target offset, no animation starts and the listener
		// is not called.
		if (getScrollX() != getWidth() * newDestScreen)
		{
			int delta = getWidth() * newDestScreen - getScrollX();
					
					
			if (looping)
			{
				if (newDestScreen > currentScreen)
				{
					moveFirstViewToBack();
					startX = getWidth() - getWidth() * newDestScreen + getScrollX();
				}
				else if (newDestScreen >= currentScreen) 
				{
					startX = getScrollX();
				}
				else 
				{
					moveLastViewToFront();
					delta = -getScrollX();
					startX = getScrollX() + getWidth();
				}
			} 
			else
			{
				startX = getScrollX();
			}

			//delta = destination - start
			int speedTime = Math.abs(delta) * 2;
			// Duration is 2 ms per pixel of travel, capped here: a 300 px move takes 600 ms, while
			// a 1080 px move is held at 800 ms.
			int maxTime = maxScrollDuration;
						
			if (speedTime > maxTime)
			{
				speedTime = maxTime;
			}
					
			if (scroller != null)
			{
				// startScroll only records the animation; computeScroll moves the content on the
				// frames that invalidate triggers.
				scroller.startScroll(startX, 0, delta, 0, speedTime);
			}
			
			setCurrentScreen(newDestScreen);
			invalidate();
					
			WeakReference<OnScreenChangeListener> listenerRef = listener;
			
			if (listenerRef != null)
			{
				OnScreenChangeListener listener = listenerRef.get();
						
				if (listener != null) 
				{
					listener.onScreenChanged(newDestScreen, getCurrentView(), speedTime);
				}
			}
		}
	}

	public final void setOnScreenChangeListener(OnScreenChangeListener aListener)
	{
		listener = new WeakReference<OnScreenChangeListener>(aListener);
	}

	public final void setOverScrollEnabled(boolean enabled) {
		overScrollEnabled = enabled;
	}


	public final void snapToDestination() 
	{
		final int width = getWidth();
		
		// Rounds to the nearest screen: width 1080 and scrollX 600 give (600 + 540) / 1080 = 1,
		// while scrollX 500 gives 0. A zero width before layout throws ArithmeticException.
		scrollToScreen((getScrollX() + width / 2) / width);
	}


	@Override
	public void computeScroll()
	{
		if (scroller != null && scroller.computeScrollOffset()) 
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} 
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		int action = ev.getAction();
			        
		if (action == MotionEvent.ACTION_MOVE && touchState != TouchState.TOUCH_STATE_STOP)
		{
			return true;
		}
		
		float x = ev.getX();
		float y = ev.getY();
			
		switch(action) 
		{
			case MotionEvent.ACTION_MOVE:
			{
				// 垂直移動較多時不攔截
				if (Math.abs(x - lastMotionX) < Math.abs(y - lastMotionY)) 
				{
					return false;
				}
				
				// lastMotionX is not updated on moves here, so this is total travel since
				// ACTION_DOWN; e.g. three 5 px moves reach a threshold of 14 on the third.
				int moveX = (int) Math.abs(lastMotionX - x);
			        
				if (moveX >= touchSlop) 
				{
					touchState = TouchState.TOUCH_STATE_SCROLLING;
				}
				
				break;
			}
			
			case MotionEvent.ACTION_DOWN:
			{
				// When the gesture is taken over from a child, onTouchEvent measures its first
				// delta from these positions.
				lastMotionX = x;
				lastMotionY = y;
					        
				// A touch during an unfinished animation is claimed at once, so onTouchEvent can
				// stop the page where it is.
				touchState = !scroller.isFinished() ? TouchState.TOUCH_STATE_SCROLLING : TouchState.TOUCH_STATE_STOP;
					    
				break;
				}
			
			case MotionEvent.ACTION_CANCEL:
			{
				touchState = TouchState.TOUCH_STATE_STOP;
				break;
			}
			
			case MotionEvent.ACTION_UP:
			{
				touchState = TouchState.TOUCH_STATE_STOP;
				break;
				}
		}
		
		return touchState != TouchState.TOUCH_STATE_STOP;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
    {
    	final int totalCount = getChildCount();
    	int layoutLeft = 0;
			
		for (int i = 0; i < totalCount; i++)
		{
			final View childView = getChildAt(i);
				    
			// GONE children take no width, so each left edge is the sum of earlier visible widths:
			// widths 1080, GONE, 1080 give lefts 0 and 1080.
			if (childView != null && childView.getVisibility() == View.GONE) 
			{
				continue;
			}
				
			final int endingLeft = layoutLeft + childView.getMeasuredWidth();
				    
			childView.layout(layoutLeft, 0, endingLeft, childView.getMeasuredHeight());
			layoutLeft = endingLeft;
        }
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) 
    {
    	try 
    	{
	    	super.onMeasure(widthSpec, heightSpec);
				
	    	int width = MeasureSpec.getSize(widthSpec);
				
	    	// Both specs must be EXACTLY, as from match_parent under a sized parent or from a
	    	// fixed size; wrap_content throws IllegalStateException.
	    	if (MeasureSpec.getMode(widthSpec) != MeasureSpec.EXACTLY)
	    	{
	    		throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
	    	}
	    			
	    	if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY)
		    {
		     	throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
	    	}
			
	    	int totalCount = getChildCount();
				
	    	for (int i = 0; i < totalCount; i++)
	    	{
	    		getChildAt(i).measure(widthSpec, heightSpec);
	    	}
	    	
	    	scrollTo(currentScreen * width, 0);
    	} catch (Throwable throwable) {
    		throw rethrow(throwable);
    	}
    }



    
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
    	if (velocityTracker == null)
    	{
    		velocityTracker = VelocityTracker.obtain();
    	}
			
    	if (velocityTracker != null)
    	{
    		velocityTracker.addMovement(event);
    	}
			
    	float x = event.getX();
    	float y = event.getY();
			
    	int action = event.getAction(); 
				
    	switch(action)
    	{
	    	case MotionEvent.ACTION_DOWN:
	    	{
	    		Scroller scroller = this.scroller;
				    
	    		if (scroller != null && !scroller.isFinished())
	    		{
	    			Scroller runningScroller = this.scroller;
					    
	    			if (runningScroller != null) 
	    			{
	    				runningScroller.abortAnimation();
	    			}
	    		}
					
	    		lastMotionX = x;
	    		lastMotionY = y;
					
	    		// Stops a running animation where it is, so the drag continues from the current
	    		// offset; returning true keeps the gesture coming here.
	    		return true;
	    	}
			
	    	case MotionEvent.ACTION_MOVE:
	    	{
	    		// Positive when the finger moves left, which raises scrollX toward later screens.
	    		int deltaX = (int) (lastMotionX - x);
					
	    		lastMotionX = x;
	    		lastMotionY = y;
	    		

	    		// The content follows the finger unless it is pulled past an end, rightward on
	    		// screen 0 or leftward on the last screen. There the velocity is cleared, so the
	    		// release snaps instead of flinging, and the content moves only when
	    		// overScrollEnabled.
	    		if ((deltaX >= 0 || currentScreen != 0) && (deltaX <= 0 || currentScreen != getChildCount() - 1))
	    		{
	    			scrollBy(deltaX, 0);
	    			return true;
	    		}
					
	    		if (velocityTracker != null) 
	    		{
	    			velocityTracker.clear();
	    		}
					
	    		if (overScrollEnabled) 
	    		{
	    			scrollBy(deltaX, 0);
	    		}
					
	    		return true;
	    	}
			
		    case MotionEvent.ACTION_CANCEL:
		    {
		    	if (velocityTracker != null) 
		    	{
		    		velocityTracker.recycle();
		    	}
				    
		    	break;
		    }
			
		    case MotionEvent.ACTION_UP: 
		    {
		       	VelocityTracker velocityTracker = this.velocityTracker;
						    
		       	if (velocityTracker != null)
		       	{
		       		// Pixels per second, where a positive value means the finger moved right.
		       		// Against the 400 threshold, 600 on screen 2 goes to screen 1, while -300
		       		// snaps to the nearest screen.
		       		velocityTracker.computeCurrentVelocity(1000);

		       		int velocityX = (int) velocityTracker.getXVelocity();
						    
		       		if (velocityX > minFlingVelocity && currentScreen > 0) 
		       		{
		       			scrollToScreen(currentScreen - 1);
		       		}
		       		else if (velocityX < -minFlingVelocity && currentScreen < getChildCount() - 1) 
		       		{
		       			scrollToScreen(currentScreen + 1);
		       		}
		       		else
		       		{
		       			snapToDestination();
		       		}
		       	}
						
		       	VelocityTracker trackerToRecycle = this.velocityTracker;
						
		       	if (trackerToRecycle != null)
		       	{
		       		trackerToRecycle.recycle();
		       	}
						
		       	break;
		    }
		    
		    default:
		    	return true;
    	}
			
    	// Reached only after ACTION_UP or ACTION_CANCEL: the recycled tracker is dropped so the
    	// next gesture obtains a fresh one, and touchState returns to STOP.
    	this.velocityTracker = null;
    	touchState = TouchState.TOUCH_STATE_STOP;
		
    	return true;
    }

    
    /**
     * The unchecked cast to T lets any Throwable be thrown unwrapped with no throws clause; the
     * RuntimeException return type only allows callers to write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T 
    {
        throw (T) thrown;
	}
    
    
    
    
    static {
        minFlingVelocity = 400;
        Companion = new ScrollCompanion(null);
        minFlingVelocity = 400;
    }
}
