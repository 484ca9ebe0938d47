/*
 * Singleton helper returning parent.findViewById(id) under an unchecked cast to the caller's view
 * type, or null when parent is null; a wrong type fails where the result is used.
 */
package com.alritix.android.view;

import android.view.View;

public final class ViewFinder {
	public static final ViewFinder INSTANCE = new ViewFinder();


	private ViewFinder() 
	{
	}


	public final <T extends View> T findView(View parent, int id) 
	{
		View view = null;

		if (parent != null)
		{
			view = parent.findViewById(id);

			if (view == null) 
			{
				view = null;
			}
		} 
		
		return (T) view;
	}
}
