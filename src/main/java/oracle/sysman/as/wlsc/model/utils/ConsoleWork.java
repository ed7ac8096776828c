/*
 * Base for commonj work that records a class loader with init, reinstalls it on the running thread
 * with setThreadContext, and marks completion through workCompleted; init must precede
 * setThreadContext, otherwise the thread's loader becomes null.
 */
package oracle.sysman.as.wlsc.model.utils;

import commonj.work.Work;

public abstract class ConsoleWork implements Work
{
    protected ClassLoader classLoader = null;
    protected boolean workCompleted = false;

    protected void init()
    {
        // Captures the calling thread's loader, so this must be called on the submitting thread.
        classLoader = Thread.currentThread().getContextClassLoader();
    }

    protected void init(ClassLoader classLoader)
    {
        this.classLoader = classLoader;
    }

    public ClassLoader getClassLoader()
    {
        return classLoader;
    }

    public boolean isWorkCompleted()
    {
        return workCompleted;
    }

    @Override
    public boolean isDaemon()
    {
        // Returning false tells the work manager this is not long-lived work.
        return false;
    }

    @Override
    public void release()
    {

    }
    
    protected void setThreadContext()
    {        
        Thread.currentThread().setContextClassLoader(getClassLoader());
    }
    
    protected void workCompleted()
    {
        workCompleted = true;       
    }
}
