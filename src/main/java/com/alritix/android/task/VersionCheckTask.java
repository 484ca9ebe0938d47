/*
 * Checks off the main thread whether the app needs an update. doInBackground fetches the first
 * parameter's url with HttpDownloader into a PageReader built on this task and, on a success
 * status, compares latestVersion with currentVersion; latestVersion is written only through the
 * static setLatestVersion. onPostExecute then calls onError on the weakly held listener if an
 * exception was recorded, otherwise onResult with the flag, the current version and latestVersion,
 * which stays null if never set.
 */
package com.alritix.android.task;

import android.os.AsyncTask;

import com.alritix.download.HttpDownloader;
import com.alritix.download.HttpStatusKt;
import com.alritix.util.VersionCompareKt;

import java.lang.ref.WeakReference;

public final class VersionCheckTask extends AsyncTask<String, Void, Boolean> {
	private Exception exception;
	private final String currentVersion;
	private final WeakReference<VersionCheckListener> listenerRef;

	private String latestVersion;
	private int versionDepth = 3;


	public VersionCheckTask(String aCurrentVersion, int depth, VersionCheckListener aListener) {
		super();
		
		currentVersion = aCurrentVersion;
		versionDepth = depth;
		
		listenerRef = new WeakReference<VersionCheckListener>(aListener);
	}

	
	public VersionCheckTask(String aVersion, VersionCheckListener aListener) 
	{
		// 預設版本號段數為3
		this(aVersion, 3, aListener);
	}


	public static final int getDepth(VersionCheckTask task)
	{
		return task.versionDepth;
	}


	public static final void setException(VersionCheckTask task, Exception e)
	{
		task.exception = e;
	}


	public static final void setLatestVersion(VersionCheckTask task, String version)
	{
		task.latestVersion = version;
	}


	@Override
	public Boolean doInBackground(String... params) 
	{
		// get the latest app version from the given url
		boolean result = false;

		final String googlePlayUrl = params[0];

		try
		{
			HttpDownloader downloader = new HttpDownloader();
			int statusCode = downloader.fetchStream(googlePlayUrl, new PageReader(this));
				
			// A non-success status is no error; the listener gets onResult with false.
			if (HttpStatusKt.isSucceedStatusCode(statusCode)) 
			{
				// An unset version compares as an empty string, though onResult still receives
				// null.
				final String availableVersion = (latestVersion != null ? latestVersion : "");
						
				if (VersionCompareKt.compareVersion(availableVersion, currentVersion))
				{
					//更新版本比較高時, 需要更新
					result = true;
				}
			}
		}
		catch (Exception e)
		{
			// Kept rather than thrown so onPostExecute routes it to onError; result stays false.
			exception = e;
		}

		return result;
	}

	
	@Override
	public void onPostExecute(Boolean result) 
	{
		notifyResult(result);
	}


	protected void notifyResult(boolean result) 
	{
		super.onPostExecute(result);

		if (exception == null)
		{
			VersionCheckListener listener = listenerRef.get();
			
			if (listener != null)
			{
				listener.onResult(result, currentVersion, latestVersion);
			}
		}
    	else 
    	{
    		VersionCheckListener listener = listenerRef.get();
			
			if (listener != null)
			{
				listener.onError(exception);
			}
    	}
	}
}
