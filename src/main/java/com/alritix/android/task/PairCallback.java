/*
 * Callback receiving one string key with its string value.
 */
package com.alritix.android.task;

public interface PairCallback {
	public void onPair(String key, String value);

}
