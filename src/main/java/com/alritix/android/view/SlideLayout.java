/*
 * FrameLayout that, on construction, sets its slide state to no active pointer, no slide view,
 * HORIZONTAL orientation and slide index 0.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public final class SlideLayout extends FrameLayout {
	private int activePointerId;
	private View slideView;
	private Orientation orientation;
	private int currentSlide;




	/**
	 * Only this two-argument form exists, the one layout inflation calls.
	 */
	public SlideLayout(Context aContext, AttributeSet aAttrSet) 
    {
        super(aContext, aAttrSet);
        
        initDefaults();
    }




	private final void initDefaults() 
	{
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        slideView = null;
        orientation = Orientation.HORIZONTAL;
        currentSlide = 0;
    }
}
