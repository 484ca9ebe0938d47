/*
 * Keeps one shared ImageDownloader through ImageDownloader's static getInstance and setInstance.
 * init creates and registers one only when none is registered, so later calls keep the first
 * context, path and autoCrop. release calls stop on the registered one, if any, then registers
 * null, so a following init builds a new one.
 */
package com.alritix.android.task;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DownloadManager {


	private DownloadManager()
	{
	}


	public DownloadManager(DefaultConstructorMarker marker)
	{
		this();
	}


	private void setDownloader(ImageDownloader downloader)
	{
		ImageDownloader.setInstance(downloader);
	}


	// 未指定 autoCrop 時預設為 false
	public static void initWithDefaults(DownloadManager manager, Context aContext, String aStoragePath, boolean autoCrop, int mask, Object marker)
	{
		// Bit 4 of mask decides: mask 4 gives false whatever autoCrop holds, while mask 0 passes
		// autoCrop through.
		manager.init(aContext, aStoragePath, (mask & 4) != 0 ? false : autoCrop);
	}


	public final ImageDownloader getDownloader()
	{
		return ImageDownloader.getInstance();
	}
	
	
	public final void init(Context aContext, String aStoragePath, boolean autoCrop)
	{
		if (getDownloader() == null) 
		{
			setDownloader(new ImageDownloader(aContext, aStoragePath, autoCrop, null));
		}
	}
	
	
	public final void release()
	{
		ImageDownloader downloader = getDownloader();
		
		if (downloader != null)
		{
			downloader.stop();
		}
		
		setDownloader(null);
	}
}
