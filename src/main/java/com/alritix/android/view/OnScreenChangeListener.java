/*
 * Receives ScrollLayout's target screen, its view and the animation length in milliseconds.
 */
package com.alritix.android.view;

import android.view.View;

public interface OnScreenChangeListener {
	void onScreenChanged(int screen, View view, int duration);

}
