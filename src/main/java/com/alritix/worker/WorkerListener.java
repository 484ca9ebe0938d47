/*
 * Callbacks through which a worker reports completion, or an exception from its work.
 */
package com.alritix.worker;

public interface WorkerListener 
{
	public void onFinished(AbstractWorker worker);
	public void onError(AbstractWorker worker, Exception error);
}
