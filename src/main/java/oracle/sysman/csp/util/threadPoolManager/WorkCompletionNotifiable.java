package oracle.sysman.csp.util.threadPoolManager;

/**
 * Instances of this interface can be notified by workers when they have done their work.
 * Normally, a worker without a registered client returns itself to its ThreadPoolManager
 * after its work is done.  Users who register a WorkCompletionNotifiable are notified
 * specifically when the worker's work is complete.  This way, they are free to return the
 * worker to the manager or respond to clients waiting on the worker in any way that is
 * deemed necessary, and can respond to workers that have died.
 */
public interface WorkCompletionNotifiable 
{
    /**
     * Notifies this client that the worker has completed its work.  Completion of work in this case 
     * means that the worker's runnable has been executed to completion.
     * 
     * @param worker - the worker that has completed its job
     */
    public void workCompleted(Worker worker);
    
    /**
     * Notifies this client that the worker thread has died due to an uncaught <code>Error</code>,
     * <code>Runtime Exception</code>, or <code>Exception</code>.  Implementations that wish 
     * to respond to deaths from these conditions will need to check the worker and its runnable 
     * and possibly the <code>Throwable</code> sent in and determine what to do.
     * 
     * @param worker - the worker whose thread has died
     * @param work - the runnable that has been executing on the worker
     * @param error - the error, exception, or runtime exception that caused the worker to die
     */
    public void workerDied(Worker worker, Runnable work, Throwable error);
}
