/*
 * RelativeLayout that stops passing touches to its children once setEnabled(false) is called,
 * intercepting every event until setEnabled(true); it starts enabled and then intercepts nothing.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ExtendedRelativeLayout extends RelativeLayout 
{
	private boolean enabled = true;

	public ExtendedRelativeLayout(Context aContext, AttributeSet aAttrSet, int aDefStyle) {
		super(aContext, aAttrSet, aDefStyle);
	}


	public ExtendedRelativeLayout(Context aContext, AttributeSet aAttrSet) {
		super(aContext, aAttrSet);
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
