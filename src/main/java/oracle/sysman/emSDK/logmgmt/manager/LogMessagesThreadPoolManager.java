package oracle.sysman.emSDK.logmgmt.manager;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Singleton Pool Manager class which manages the thread pool by assigning the tasks to 
 * threads and fetches the return objects from them.
 */

public class LogMessagesThreadPoolManager
{

  /**
   * Created eagerly when the class loads, so getInstance never returns null and needs no locking.
   */
  private static LogMessagesThreadPoolManager _poolManager = new LogMessagesThreadPoolManager();
  private ExecutorService                     m_poolManager;

  /**
   * Creates a Cached Thread Pool.
   * Threads that are not used are killed after some time. 
   * New Threads are spawned whenever required.
   */
  private LogMessagesThreadPoolManager()
  {
    // A cached pool has no upper bound on threads, so every submitted task may get its own thread
    // when none are idle.
    m_poolManager = Executors.newCachedThreadPool();
  }

  /**
   * Get the single instance of the pool manager of this class.
   */
  public static LogMessagesThreadPoolManager getInstance()
  {
    return _poolManager;
  }

  /**
   * Submit a runnable task to the threads in the pool along with the return object that can be fetched by waiting on the task return object.
   * 
   * @param task     Runnable task that needs to be processed.
   * @param returnObject Object that is returned by the Future upon successful completion of task.
   * 
   * @return object Returns an object of type Future, on which we can wait and get the return object when the thread completes its execution!
   */
  public synchronized Future<Object> submitTask(Runnable task, Object returnObject)
  {
    // The supplied object becomes the Future's result only when the task finishes normally; an
    // exception in the task surfaces from get() instead.
    return this.m_poolManager.submit(task, returnObject);

  }

  /**
   * Wait until all the runnable tasks complete their execution
   * @param tasks - A list of Futures to wait for the completion of the threads.
   * @throws InterruptedException
   * @throws ExecutionException
   */
  public void waitToComplete(List<Future<Object>> tasks) throws InterruptedException, ExecutionException
  {
    // Waits in list order; the first task that failed throws ExecutionException, and later futures
    // are then not waited on.
    for (Future<Object> taskFuture : tasks)
    {
      taskFuture.get(); // wait for the task to finish
    }

  }

  /**
   * Can be called at the end of using the Pool Manager Instance.
   */
  @SuppressWarnings("unused")
  protected void shutdown()
  {
    this.m_poolManager.shutdown();
    try
    {
      // Waits at most one minute; tasks still running after that keep running, and any
      // interruption is swallowed here.
      this.m_poolManager.awaitTermination(1, TimeUnit.MINUTES);
    }
    catch (Exception e)
    {
    }
  }
}
