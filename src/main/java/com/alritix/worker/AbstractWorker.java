/*
 * Base for background workers. It keeps volatile running and active flags that subclasses set and
 * other threads read, plus an optional listener for results. active starts true and running starts
 * false. Subclasses put their task in doWork. companion gives access to a MainThreadChecker.
 */
package com.alritix.worker;

public abstract class AbstractWorker 
{
    /**
     * Volatile so a flag written on the worker thread is seen by the thread that reads it.
     */
    private volatile boolean running;
    private volatile boolean active = true;
    
    private WorkerListener listener;
    
    
    public final boolean isActive() 
    {
        return active;
    }
    
    protected final void sleep(int time)
    {
        try
        {
            Thread.sleep(time);            
        } 
        catch (Throwable error)
        {            
            // An InterruptedException leaves as an unchecked throw, and Thread.sleep clears the
            // interrupt flag when it throws.
            throw sneakyThrow(error);
        }
    }
    
    protected final void setRunning(boolean running)
    {
        this.running = running;
    }
    
    protected abstract void doWork();
    
    protected final void setActive(boolean active)
    {
        this.active = active;
    }
    
    protected final WorkerListener getListener()
    {
        return listener;
    }
    
    public final void setListener(WorkerListener listener)
    {
        this.listener = listener;
    }
    
    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
    
    
    public static final MainThreadChecker companion = new MainThreadChecker(null);
}
