package oracle.sysman.util.threadPoolManager;

import java.util.TooManyListenersException;

import org.apache.log4j.Category;

/**
 * A Worker class is the handle to access a worker-thread.
 * Threads are setup lazily by ThreadPoolManager
 *
 */
public class Worker
{
   private static final Category m_log = Category.getInstance(Worker.class);

   private ThreadPoolManager myManager;
   /**
    * WorkCompletionNotifiabe client
    */
   private WorkCompletionNotifiable myClient = null;
   /**
    * WorkerThread
    */
   private WorkerThread workerThread;
   /**
    * Runnable associated with this Worker
    */
   private Runnable work = null;

   /**
    * thread identifier
    */
   private int myId;

   /**
    * determines the status of the worker thread
    */
   private boolean workerThreadAlive;


   /**
    * Constructor for thread pool manager internal use only
    *
    * @param id Worker id, zero means the thread is idle
    * @param manager ThreadPoolManager
    */
   public Worker(int id, ThreadPoolManager manager)
   {
      // The thread is started in the constructor, so each Worker owns a live thread from creation.
      workerThread = new WorkerThread(manager.getName(), this);
      work = null;
      myClient = null;
      myManager = manager;
      myId = id;
      // when this constructor is called we assume that the thread is
      // alive
      workerThreadAlive = true;
      workerThread.start();
   }

   /**
    * determine if the thread has died unexpectedly
    *
    * @return boolean true if the thread has not died
    */
   public boolean isWorkerThreadAlive()
   {
      return workerThreadAlive;
   }

   /**
    * Set the value of the thread = dead
    */
   public void setWorkerThreadDead()
   {
      workerThreadAlive = false;
   }

   /**
    * Assigns work to this worker and wakes up its thread
    *
    * @param work Runnable not null work assigned to the worker
    * @exception WorkerBusyException if the worker is currently busy
    */
   public synchronized void setWork(Runnable work)
      throws WorkerBusyException
   {
      // A Worker holds at most one task; it is cleared by done() once the task finishes.
      if (this.work == null) {
         this.work = work;
         // Wakes the worker thread blocked in getWork.
         notifyAll();
      }
      else throw new WorkerBusyException();
   }

   /**
    * workerThread calls this method to get the work assigned to it
    *
    * @exception InterruptedException if the worker receives an interrupt
    * @return Runnable work assigned to this worker
    */
   public synchronized Runnable getWork()
      throws InterruptedException
   {
      while (work == null) {
         // Looped so that spurious wakeups do not return a null task.
         wait();
      }
      return work;
   }

   /**
    * Set a WorkComletionNotifiable client on this worker
    *
    * @param c WorkCompletionNotifiable
    * @exception TooManyListenersException
    */
   public synchronized void setWorkCompletionNotifiable(WorkCompletionNotifiable c)
                            throws TooManyListenersException
   {
      // A worker accepts only one client until done() clears it.
      if (myClient == null){
         myClient = c;
      }else
         throw new TooManyListenersException();
   }

   /**
    * Get the thread id
    * @return thread identifier, zero means the thread is not assigned
    */
   public int getId()
   {
      return myId;
   }

   /**
    * Set the thread id.
    * @param id thread identifier, zero means the thread is not assigned
    */
   public void setId(int id)
   {
      myId = id;
   }


   /**
    * Get the thread name
    * @return String thread name
    */
   public String getThreadName()
   {
     return workerThread.getName();
   }

   /**
    * set the thread name
    * @param name String thread name
    */
   public void setThreadName(String name)
   {
      workerThread.setName(name);
   }
   
   /**
    * Set activityType on the worker thread 
    * @param activityType  activityType to be assigned to worker thread
    */
   public void setActivityType(String activityType)
   {
     workerThread.setActivityType(activityType);
   }
   
   /**
    * Set activityId for the worker thread
    * @param activityId
    */
   public void setActivityId(String[] activityId)
   {
     workerThread.setActivityId(activityId,myManager.getResourceGroup());
   }
   
   

   /**
    * Interrupting wakes the thread from getWork, and its loop then exits without calling done.
    */
   public void destroy()
   {
      workerThread.interrupt();
   }

   public synchronized void done(boolean normalCompletion, Throwable error)
   {
      // With a client, the client is told of completion instead, and the worker is not returned to
      // the manager here.
      if (myClient != null) {
         if (normalCompletion) {
            myClient.workCompleted(this);
         } else {
            myClient.workerDied(this, work, error);
         }
      } else {
         myManager.returnWorker(this);
      }
      // Cleared after notifying, so the worker can take new work and a new client.
      myClient = null;
      work = null;
   }
}
