/*
 * TableLayout that intercepts all touch events while disabled through setEnabled, so its children
 * receive none, and intercepts none while enabled.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TableLayout;

public class ExtendedTableLayout extends TableLayout 
{
	private boolean enabled = true;


	public ExtendedTableLayout(Context aContext, AttributeSet aAttrSet) {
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
