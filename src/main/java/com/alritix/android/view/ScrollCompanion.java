/*
 * Stateless holder, created once as ScrollLayout.Companion through the marker constructor.
 */
package com.alritix.android.view;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScrollCompanion 
{
	private ScrollCompanion() 
	{
	}



	public ScrollCompanion(DefaultConstructorMarker marker) {
		this();
	}
}
