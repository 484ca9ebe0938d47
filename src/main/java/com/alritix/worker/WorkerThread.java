package com.alritix.worker;

import android.os.Looper;

public abstract class WorkerThread extends AbstractWorker implements Runnable
{
	private Thread thread;
	private Looper looper;
	
	
	/**
	 * Runs doWork on a new thread, unless one is still running.
	 */
	public void start()
	{
		if (thread == null)
		{
			thread = new Thread(this);
			thread.start();
		}
	}

	public void stop()
	{
	    setActive(true);
	    
		try 
		{
			// the worker's own looper, not the caller's
			Looper looper = this.looper;
			if (looper != null)
			{
			    looper.quit();
			}
			
			if (thread != null)
			{
				thread.join();
			}
		}
		catch (Exception e)
		{
			// failures while stopping are ignored
		}
		
		thread = null;
	}

	@Override
	public void run()
	{
		// running is set before active is cleared, and the reverse happens after, so isActive
		// stays false throughout doWork.
		setRunning(true);
		setActive(false);

		try
		{
		   Looper.prepare();
		   looper = Looper.myLooper();
		   doWork();
		}
		catch (Exception e)
		{
			// Only an Exception reaches the listener. An Error skips both listener calls and
			// leaves the flags unchanged.
			WorkerListener _listener = getListener();
			if (_listener != null)
			{
				_listener.onError(this, e);
			}
		}

		setRunning(false);
		setActive(true);

		thread = null;

		WorkerListener _listener = getListener();
		if (_listener != null)
		{
			_listener.onFinished(this);
		}

		System.gc();
	}
}	// WorkerThread
