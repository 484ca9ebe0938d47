/*
 * Receives an update check's outcome, or the exception that ended it.
 */
package com.alritix.android.task;

public interface VersionCheckListener {
	void onResult(boolean updateAble, String currentVersion, String googlePlayVersion);

	void onError(Exception e);

}
