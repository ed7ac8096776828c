package oracle.sysman.util.threadPoolManager;

/**
 * Clients of the ThreadPoolManager should implement this interface to get a
 * notification about Work completion
 *
 */

public interface WorkCompletionNotifiable
{
 /**
  * Worker calls this method on the client when Work assigned to it has
  * been completed successfully.
  * @param worker Worker
  *
  */
 public void workCompleted(Worker worker);

 /**
  * Worker calls this method on the client if it dies.
  * @param worker Worker that died
  * @param workAssigned work the worker was running
  * @param death the error that ended the work
  */
  public void workerDied(Worker worker,
                         Runnable workAssigned,
                         Throwable death);
}
