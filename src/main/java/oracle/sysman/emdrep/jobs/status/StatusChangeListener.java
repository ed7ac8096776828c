package oracle.sysman.emdrep.jobs.status;

/**
 * This interface needs to be implemented by classes listening for job status 
 * change messages.  Such listeners need to register a callback using the 
 * registerCallback() method of the JobStatusChangeListenerService.
 */
public interface StatusChangeListener
{
    /**
     * This method is invoked by JobStatusChangeListenerService for 
     * dispatching status change messages to registered listeners.  
     * The service waits for this method call to be returned (i.e., 
     * it is a synchronous dispatcher).  Hence it is expected that 
     * the listeners implementing this interface must run very little 
     * logic in this.
     *   
     * @param statusChgMsg  Message corresponding to a job-related 
     *                      status change.
     */
    public void handleStatusChangeMessage(StatusMessage statusChgMsg);
}
