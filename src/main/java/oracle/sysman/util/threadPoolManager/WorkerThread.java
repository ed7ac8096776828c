package oracle.sysman.util.threadPoolManager;

import oracle.sysman.core.common.activity.ActivityManager;
import oracle.sysman.core.common.activity.ResourceGroup;
import oracle.sysman.util.healthMonitor.HealthMonitor;

import org.apache.log4j.Category;

/**
 * a worker thread that functions as part of a group of cached threads.
 * these threads are created in groups and managed by the ThreadPoolManager.
 *
 */
class WorkerThread extends Thread
{

   private static final Category m_log = Category.getInstance(WorkerThread.class);
   /**
    * Activity Type, id and resource group
    */
   String activityType;
   String activityId[];
   ResourceGroup resGroup;
   /**
    *  Worker that knows this  worker thread
    */
   Worker myWorker;
   /**
    * Internal thread name, restored after each piece of work
    */
   String systemThreadName;   
   int OUT_OF_MEMORY_CODE =56; //Out of memory Exception code 


   /**
    * Default constructor for creating a thread belonging to a pool of threads
    *
    * @param name thread name
    * @param worker Worker
    */
   public WorkerThread(String name, Worker worker)
   {
      // Daemon, so idle pool threads do not keep the JVM alive.
      setDaemon(true);
      activityType =name;
      myWorker = worker;
      //Set system Thread Name
      systemThreadName = name+":"+getName();
      setName(systemThreadName);
   }
   /**
    * Set Activity Type/name for work on this thread   
    * @param activityType String
    */
   public void setActivityType(String activityType)
   {
     this.activityType = activityType;
   }
   
   /**
    * Set the Activity Id and Resource Group(Grm Constrarint).
    * 
    * @param activityId -
    * @param resGroup -
    */
   public void setActivityId(String[] activityId, ResourceGroup resGroup)
   {
      this.activityId = activityId;
      this.resGroup = resGroup;
   }

   @Override
   public void run()
   {
      boolean exiting = false;
      // while we are alive and are not interrupted
      while (!isInterrupted())
      {
         Throwable error = null;      // the error if exception
         boolean normalCompletion = true; //flag to know whether the work completed normally

         //here work being done gets executed locally by the thread
         try
         {
            normalCompletion = true;
            error = null;
            // wait for the next job
            Runnable myWork = myWorker.getWork();
            // run() method is called on
            // the work assigned
            if(activityId != null)
            {
                ActivityManager.setActivity(activityType, activityId, resGroup);
                ActivityManager.onActivityStart();
            }
            myWork.run();
         }
         catch (InterruptedException e)
         {
            // Set before break so the finally block skips done, since an interrupted thread is
            // being destroyed.
            exiting = true;
            break;
        } catch (Throwable e)
         {
            if (e instanceof OutOfMemoryError)
                HealthMonitor.restartOnOutOfMemory("WorkerThread "+Thread.currentThread().getName());

            error = e;
            normalCompletion = false;
            // if there is an exception
            // the worker is allowed to
            // die.
            myWorker.setWorkerThreadDead();
            e.printStackTrace();
            m_log.error("Exception message: "+e.getMessage(), e);
            // Any failure ends this thread; the finally block still reports it through done.
            break;
         } finally
         {
            // if we are not exiting b'cos of an InterruptedException
            // then tell my worker that i am done
            if (!exiting) 
            {
              // Restores the pool name in case the finished work renamed the thread.
              super.setName(systemThreadName);
              myWorker.done(normalCompletion, error);
            }
            if(activityId != null)
            {
                ActivityManager.onActivityEnd();
                // Cleared so later tasks need a fresh activity id before they are tracked again.
                activityId=null;
            }
         }
      }
   }
}
