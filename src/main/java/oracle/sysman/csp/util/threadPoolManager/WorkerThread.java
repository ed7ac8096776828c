package oracle.sysman.csp.util.threadPoolManager;

import oracle.sysman.csp.common.CommUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/** This class represents a single worker thread. This type of thread is
* automatically created by a Worker. It runs in a loop and handles 
* all errors, both system errors and application errors. The MAIN 
* runnable object is always the work object associated with 
* this worker thread */

class WorkerThread extends java.lang.Thread
{
    /**
     * Process-wide logging keeper
     */
  private static Logger m_log = Logger.getLogger(WorkerThread.class, "resources/CommonMsg");
    
  Worker myWorker;
  String systemThreadName;
  int OUT_OF_MEMORY_CODE = 56;
  
 /* constructor for WorkerThread - creates a daemon thread */
  public WorkerThread (Worker worker)
  {
     setDaemon(true);
     myWorker = worker;
     systemThreadName = getName();
  }

  /* runs WorkerThread until interrupted. If it's interrupted while waiting for work
  * it dies; if the work throws, it logs the error and ends after notifying the worker */  

  public void run ()
  {
      boolean exiting = false;
      while (!isInterrupted()) 
      {
          Throwable error = null;
          boolean normalCompletion = true;
          try 
          {
              normalCompletion = true;
              error = null;
              Runnable myWork = myWorker.getWork();
              myWork.run();
          } 
          catch (InterruptedException e) 
          {
              exiting = true;
              break;
          }
          catch (Throwable e) 
          {
              error = e;
              normalCompletion = false;
              myWorker.setWorkerThreadDead();
           //support error description & log the same
              String methodName = "WorkerThread.run() : "+e.getMessage();
              String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), methodName);
              m_log.severe(supportErrorDesc, e);
              break;
          }
          finally 
          {
              if (!exiting) 
              {
                 /* set the name back to the system name */
              	super.setName (systemThreadName);
                 /*Notify the worker that he is done getting back to the available pool of resources*/  
                  myWorker.done(normalCompletion, error);
              }
          }
      }
  }
}
