/*
 * LinearLayout whose setEnabled also controls touch delivery: while disabled it intercepts every
 * event so children get none, and while enabled, its starting state, it intercepts nothing.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ExtendedLinearLayout extends LinearLayout {
	private boolean enabled = true;

	public ExtendedLinearLayout(Context aContext, AttributeSet aAttrSet, int aDefStyle) {
		super(aContext, aAttrSet, aDefStyle);
	}


	public ExtendedLinearLayout(Context aContext, AttributeSet aAttrSet) {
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
