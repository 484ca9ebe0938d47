/*
 * ScrollLayout's gesture state: idle, or a drag or running animation.
 */
package com.alritix.android.view;

enum TouchState 
{
	TOUCH_STATE_STOP,
	TOUCH_STATE_SCROLLING
}
