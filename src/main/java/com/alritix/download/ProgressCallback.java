/*
 * Receives transfer counts, then a final outcome with any error.
 */
package com.alritix.download;

public interface ProgressCallback 
{
	void onProgress(int total, int current);	
	void onComplete(boolean succeed, Throwable error);
}   // ProgressCallback
