/*
 * Direction values; SlideLayout starts with HORIZONTAL.
 */
package com.alritix.android.view;

public enum Orientation {

	HORIZONTAL,  VERTICAL
}
