/*
 * FrameLayout that blocks touches to its children while disabled: onInterceptTouchEvent returns
 * the inverse of the flag setEnabled keeps, so every event is taken from the children when
 * disabled and none is taken when enabled.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ExtendedFrameLayout extends FrameLayout 
{
	private boolean enabled = true;


	public ExtendedFrameLayout(Context aContext, AttributeSet aAttrSet, int aDefStyle)  {
		super(aContext, aAttrSet, aDefStyle);
	}


	public ExtendedFrameLayout(Context aContext, AttributeSet aAttrSet) {
		super(aContext, aAttrSet);
	}


	public ExtendedFrameLayout(Context aContext) {
		super(aContext);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{ 
		return !enabled;
	}	



	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		this.enabled = enabled;
	}
}
