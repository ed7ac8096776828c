package oracle.sysman.csp.util.threadPoolManager;

import java.util.TooManyListenersException;

/**
 * Instances of this class are workers (interface useful for a ThreadPoolManager).  Workers are 
 * capable of obtain work by obtaining a <code>Runnable</code> and running that interface as quickly
 * as they are able. Instances of this class can
 * have a <code>Runnable</code> submitted at any point in the object's lifetime, and the worker's
 * thread waits for the work to become available.  
 * </br></br>
 * Instances of this class that are no longer needed can be destroyed.  This method does no more
 * than interrupt its worker thread, which then ends without returning the worker to its stack.
 * It will then eventually be garbage collected.
 * </br></br>
 * Instances of this class are essentially worker threads.  Clients must retain references to instances
 * of this class if they need to identify the instance in the future.  Preferably, such clients would
 * simply allow the worker to return to its manager's stack and simply re-retrieve them from 
 * <code>ThreadPoolManager</code> asynchronously, or synchronously through <code>getWorker()</code> when 
 * it becomes important to communicate with a particular worker.
 * </br></br>
 * Instances of this class can be notified upon a worker's completion of work by providing a 
 * <code>WorkCompletionNotifiable</code>.  The <code>workCompleted()</code> method is given the worker that
 * has completed work.  When an associated <code>WorkCompletionNotifiable</code> is notified of
 * completion, it is expected that it return the worker to some worker pool (whether that be its manager
 * or otherwise). 
 */
public class Worker
{
    /**
     * The manager that is to be notified upon completion of work or the death of this worker's thread.
     */
    private ThreadPoolManager myManager = null;

   /**
     * Reference to any client that might want to respond to receiving this worker after it
     * has become available.
     */
    private WorkCompletionNotifiable myClient = null; 

   /**
     * The thread that is encapsulated by this worker (rather than declared to be one).
     */    
    private WorkerThread workerThread = new WorkerThread(this);

   /**
    * Work that the worker's thread is to do.
    */
    private Runnable work = null;

   /**
    * The Id of this worker, so that it is possible to track any state of this worker outstanding 
    * or available at a global level.
    */
    private int myId;
    
    /** 
     * Whether the worker's thread is alive and can presumably be used to 
     * do work.  A ThreadPoolManager should not give out workers whose 
     * workerThreadAlive boolean is set to false. */
    private boolean workerThreadAlive;

    
    /**
     * Creates a new Worker object whose work is null, whose client is null, 
     * and whose worker thread is ready to wait on work to appear in the Worker's work field.
     * @param id the id to set, so that a worker may be tracked globally.
     * @param manager thread pool manager
     */
    public Worker(int id, ThreadPoolManager manager)
    {
        work = null;
        myClient = null;
        myManager = manager;
        myId = id;
        workerThreadAlive = true;
        workerThread.start();
    }

  //////////////////////////////   
    /**
     * Returns whether this worker is alive or dead.  A worker is considered dead
     * once its runnable has thrown an uncaught exception or error.
     */
    public boolean isWorkerThreadAlive() { return workerThreadAlive; }

  //////////////////////////////   
    /**
     * Sets this worker's thread dead.  This was most likely 
     * occasioned by this worker's runnable throwing some sort 
     * of exception (checked or unchecked).
     */
    public void setWorkerThreadDead() { workerThreadAlive = false; }
    
    //////////////////////////////   
    /**
     * Assigns this worker some work for its pool thread(not the application thread) to do.  
     * If this thread is already busy doing some other work, an exception is thrown.  
     * Notifies the thread that has blocked on the worker's work field. 
     */
    public synchronized void setWork(Runnable work) throws WorkerBusyException
    {
        if (this.work == null)
        {
            this.work = work;
            notifyAll();
            return;
        } else throw new WorkerBusyException();    
    }

    //////////////////////////////   
    /**
     * Gets the worker's work to the calling (worker thread), waiting if necessary for 
     * some other thread to set the work.  The setWork() method should have been called 
     * in another thread, or else this deadlocks (for the workers public interface).    
     */
    public synchronized Runnable getWork() throws InterruptedException
    {
        while (work == null) wait();
        return work;
    }
    
    //////////////////////////////   
    /**
     * Indicates to this worker that the worker should notify the given client 
     * when this worker has completed its work.
     * 
     * @param c the client which should be notified when this worker has completed its work.
     * @exception TooManyListenersException if a client is already registered.
     */
    public synchronized void setWorkCompletionNotifiable(WorkCompletionNotifiable c)
         throws TooManyListenersException
    {
        if (myClient != null) throw new TooManyListenersException();
        
        myClient = c;
    }

    //////////////////////////////   
    /**
     * Gets the identifier of this worker, which may be useful for uniquely identifying
     * this worker globally.
     */
    public int getId() { return myId; }

    //////////////////////////////   
    /**
     * Sets the identifier of this worker, which may be useful for uniquely identifying
     * this worker globally.
     * 
     * @param value the id to set, so that a worker may be tracked globally.
     */
    public void setId(int value) { myId = value; }
    
    //////////////////////////////   
    /**
     * Gets the name of the thread held by this worker.
     * 
     * @return The name of the thread held by this worker.
     */
    public String getThreadName() { return workerThread.getName(); }
    
    //////////////////////////////   
    /**
     * Sets the name of the thread held by this worker.
     * @param name the name to set.
     */
    public void setThreadName(String name) { workerThread.setName(name); }
    
    //////////////////////////////   
    /**
     * Interrupts the worker's thread.  Normally, clients would want to permit their 
     * work to notify this worker of its completion so that this worker can return itself 
     * to its manager.  A worker that is no longer needed should be destroyed.
     */
    public void destroy() { workerThread.interrupt(); }
    
    //////////////////////////////   
    /**
     * Notifies the client associated with this worker of the completion of the work
     * given to this worker.  If there was no client registered with this worker, then 
     * the worker returns itself to its pool.  Also, any references 
     * to the last-submitted work and associated client are cleared from this worker.
     * 
     * @param normalCompletion whether the worker completed its work normally or abruptly
     * @param error if normalCompletion was <code>true</code>, then this value should be null; otherwise, this value should be non-null.
     */
    public synchronized void done(boolean normalCompletion, Throwable error)
    {
       WorkCompletionNotifiable client = myClient;
       Runnable finishedWork = work;

       // clean up any resources just to be safe
       myClient = null;
       work = null;

       if (client != null)
       {
            if (normalCompletion) client.workCompleted(this);                        
            else client.workerDied(this, finishedWork, error);
        } 
        else // no client
        {
            myManager.returnWorker(this);
        } 
    } // done
} // Worker
