package oracle.sysman.util.threadPoolManager;

import java.util.EmptyStackException;
import java.util.Stack;
import java.util.Timer;

import oracle.sysman.core.common.activity.ResourceGroup;

import org.apache.log4j.Category;

/***************************************************************************
 * Manage submissions to a set of Worker Threads.
 *
 ***************************************************************************
 */
@Deprecated 
public class ThreadPoolManager
{
  /**
   * Shared by every pool instance in the process.
   */
  private static final Category m_log = Category.getInstance("util.threadPoolManager");

  /**
   * Resource conservation policy. Pool contains only the minimum workers.
   */
  public final static int ALL = 100;
  /**
   * Resource conservation policy. Pool contains more than minimum workers.
   */
  public final static int AGGRESSIVE = 75;
  /**
   * Resource conservation policy. Pool size lies halfway between the
   * minimum and maximum workers.
   */
  public final static int NORMAL = 50;
  /**
   * Resource conservation policy. Pool contains fewer than maximum workers.
   */
  public final static int CONSERVATIVE = 25;
  /**
   * Resource conservation policy. Pool contains only the maximum workers.
   */
  public final static int NONE = 0;

  /**
   * Default policy check interval.
   */
  public static final long DEFAULT_POLICY_INTERVAL = 60000;
  /**
   * Shortest allowed interval.
   */
  public static final long MIN_POLICY_INTERVAL = 10000;

  /**
   * Schedule resource conservation policy.
   */
  private static Timer s_policyEnforcer = new Timer("ThreadPoolTimer", true);

  /**
   * At most one scheduled task per manager; setupPolicy cancels the old one before replacing it.
   */
  private PolicyTask policyTask = null;

  /**
   * minimum number of Workers
   */
  private int minCount;

  /**
   * maximum number of Workers allowed
   */
  private int maxCount;

  /**
   * cache of Workers available for use
   */
  private Stack<Worker> workerStack;

  /**
   * number of Workers outstanding
   */
  private int workersOutstanding = 0;

  /**
   * is the thread pool manager in an active state?
   */
  private boolean isActive = true;

  /**
   * resource policy enforcement interval
   */
  private long policyInterval = -1;

  /**
   * resource conservation policy
   */
  private int resourcePolicy = -1;

  /**
   * desired number of threads
   */
  private int desiredCount = 0;

  /**
   * ThreadPoolManager name
   */
  private String m_name = null;

  /**
   * ResourceGroup
   */
  private ResourceGroup m_resGrp;

  /**
   * Constructor that sets up the WorkerPool with minimum threads and
   * maximum threads with a default NORMAL thread conservation policy.
   *
   * @param name thread pool manager name
   * @param min minimum number of threads
   * @param max maximim number of threads
   */
  public ThreadPoolManager(String name, int min, int max)
  {
    setupThreadPool(name, min, max, NORMAL);
  }
  
  @Deprecated 
  public ThreadPoolManager(int min, int max)
  {
    setupThreadPool("", min, max, NORMAL);
  }
  

  /**
   * Constructor that sets up the WorkerPool with minimum threads and
   * maximum threads with a default thread conservation policy.
   *
   * @param name thread pool manager name
   * @param min minimum number of threads
   * @param max maximum number of threads
   * @param policy thread conservation policy. Must be bewtween the NONE
   *   and ALL. Polices checking is disabled with a value of NONE.
   */
  public ThreadPoolManager(String name, int min, int max, int policy)
  {
    setupThreadPool(name, min, max, policy);
  }
  
  /**
   * Set Cpu Bound for the group.
   * 
   * @param cpuBound Cpu Bound in %
   */
  public void setCpuBound(int cpuBound)
  {
    // Set the CPU bound.
    if (m_resGrp == null)
      m_resGrp = new ResourceGroup(m_name);
    // The group is created lazily, so getResourceGroup returns null until this has been called.
    m_resGrp.setCpuBound(cpuBound);
  }

  /**
   * Get the ResourceGroup for this manager.
   * 
   * @return ResourceGroup for this manager.
   */
  ResourceGroup getResourceGroup()
  {
    return m_resGrp;
  }

  /**
   * Sets the minimum number of workers to be maintained.
   *
   * @param count minimum number of workers
   */
  public synchronized void setMinCount(int count)
  {
    minCount = count;
    // Recomputed before enforcement, because setCurrentCount trims toward desiredCount.
    desiredCount = computeDesiredCount();
    enforceResourcePolicy();
  }

  /**
   * Returns the minimum number of workers to be maintained.
   *
   * @return int minimum number of workers maintained
   */
  public int getMinCount()
  {
    return minCount;
  }

  /**
   * Sets the maximum number of workers to be maintained.
   *
   * @param count maximum number of workers
   */
  public synchronized void setMaxCount(int count)
  {
    maxCount = count;
    desiredCount = computeDesiredCount();
    enforceResourcePolicy();
    notifyAll();
  }

  /**
   * Returns the maximum number of workers to be maintained.
   *
   * @return int maximum number of workers maintained
   */
  public int getMaxCount()
  {
    return maxCount;
  }

  /**
   * De-activates the ThreadPoolManager and destroys all worker threads.
   *
   */
  public synchronized void shutDown()
  {
    //  set the number of threads to 0
    minCount = 0;
    // A zero maximum also makes fetchWorker refuse to create new workers from now on.
    maxCount = 0;
    // set the ThreadPoolManager into non-active state
    isActive = false;
    Worker w = null;
    while (!workerStack.isEmpty())
    {
      // Cached workers are destroyed here; outstanding ones are destroyed only when they are
      // returned, because isActive is now false.
      w = workerStack.pop();
      if(w != null )
        w.destroy();
    }
    workerStack.clear();
    // disable policy checking
    setupPolicy(NONE, policyInterval);
    setCurrentCount();
    notifyAll();
  }

  /**
   * Set the thread conservation policy.
   *
   * @param percentage must be between 0 and 100, polices checking is disabled
   *   with a value of 0
   */
  public synchronized void setResourceConservationPolicy(int percentage)
  {
    // Out-of-range values are silently ignored, and the current policy stays in force.
    if (percentage < 0 || percentage > 100)
      return;
    setupPolicy(percentage, policyInterval);
    enforceResourcePolicy();
  }

  /**
   * Set the thread conservation policy frequency.
   *
   * @param delay number of milliseconds, must be at least 10000
   */
  public synchronized void setPolicyEnforcementFrequency(long delay)
  {
    // Shorter intervals are silently ignored rather than clamped to the minimum.
    if (delay < MIN_POLICY_INTERVAL)
      return;
    setupPolicy(resourcePolicy, delay);
  }

  /**
   * Get the number of workers in this thread pool manager which are non busy,
   * available
   *
   * @return int number of available workers
   */
  public int getAvailableWorkerCount()
  {
    // Counts against the maximum, so it includes workers not yet created as well as cached ones.
    return getMaxCount() - getWorkingWorkerCount();
  }

  /**
   * Get the number of workers in this thread pool manager which are cached
   * because they completed a task in the past
   *
   * @return int the number of cached threads available
   */
  public int getCachedWorkerCount()
  {
    return workerStack.size();
  }


  /**
   * Get the number of workers currently running a task assigned to this manager
   *
   * @return int number of busy workers
   */
  public int getWorkingWorkerCount()
  {
    return workersOutstanding;
  }


  /**
   *   request for a new Worker if one can be obtained without blocking
   *
   *   @return Worker, if available
   *   @exception NoAvailabilityException if no Worker is available at this
   *   time
   */
  public Worker getAvailableWorker() throws NoAvailabilityException
  {
    return fetchWorker(false);
  }

  /**
   * Request of a new Worker, blocking if none is available
   *
   * @return Worker if available
   * @exception NoAvailabilityException if an error occurs
   */
  public Worker getWorker() throws NoAvailabilityException
  {
    return fetchWorker(true);
  }


  /**
   * Release method.  Called to Release a Worker, pushes a Worker back onto
   * the stack if the thread is functioning properly else destroys the thread
   * and creates a new thread to add to the stack.
   *
   * @param worker Worker to be returned to the WorkerPool
   */

  public synchronized void returnWorker(Worker worker)
  {
    if (isActive)
    {
      // is the thread healthy?
      if (worker.isWorkerThreadAlive())
      {
        //  reset worker thread id to zero
        worker.setId(0);
        workerStack.push(worker);
        // The outstanding count only drops while active; after shutDown it is left as it was.
        workersOutstanding--;
        // Wakes callers blocked in fetchWorker waiting for a cached worker.
        notifyAll();
      }
      else
      {
        // if the thread has died then destroy that THREAD & create a new thread
        // to be assigned to the stack
        if(m_log.isDebugEnabled()) m_log.debug("thread has died - destroying worker ");
        worker.destroy();
        workersOutstanding--;
        // create a new thread
        workerStack.push(new Worker(0, this));
        notifyAll();
      }
    }
    else
    {
      // ThreadPoolManager is not active just destroy thread
      worker.destroy();
    }
  }


  /**
   * Called periodically to enforce the resource conservation policy.
   */
  public void enforceResourcePolicy()
  {
    // enforce policy
    setCurrentCount();
  }


  /**
   * Determine desired number of threads. The relationship between
   * policy and thread count is mapped directly to the range of possible
   * cache sizes.
   *
   * @return int desired thread count
   */
  protected int computeDesiredCount()
  {
    // NONE keeps the full maximum and turns off conservation.
    if (resourcePolicy == NONE)
      return maxCount;
    else
    {
      // Worked example: min 2, max 10, policy 25 gives ratio 0.75 and 2 + 0.75 * 8 = 8 threads;
      // ALL gives the minimum.
      double desiredRatio = (100 - resourcePolicy) / 100.0;
      double desiredCount = minCount + desiredRatio * (maxCount - minCount);
      // Truncates toward zero, so fractional counts round down.
      return (int)desiredCount;
    }
  }

  /**
   * Returns the name associated with this manager
   * @return manager name
   */
  public String getName()
    {
      return m_name;
  }

  /**
   * Sets up the counts, the worker cache and the resource conservation
   * policy; threads are created lazily later on
   *
   * @param name thread pool manager name
   * @param min minimum number of threads
   * @param max maximum number of threads
   * @param policy thread conservation policy
   */

  private void setupThreadPool(String name, int min, int max, int policy)
  {
    // Threads are not started here; Workers are created on demand in fetchWorker.
    m_name = name;
    //  set up initial counts
    minCount = min;
    maxCount = max;

    // create the worker stack to be used by the pool manager
    workerStack = new Stack<Worker>();

    //setup resource conservation policy
    setupPolicy(policy, DEFAULT_POLICY_INTERVAL);
  }

  /**
   * validate policy parameters and schedule a justification task.
   *
   * @param policy resource conservation policy, a value between 100 and 0,
   *   a value of NONE disables polices checking
   *
   * @param interval policiy enforcement interval
   */
  private synchronized void setupPolicy(int policy, long interval)
  {
    boolean changePolicy = true;
    boolean changeInterval = true;

    // find and validate value
    if (policy < 0 || policy > 100)
      changePolicy = false;
    else if (policy == resourcePolicy)
      changePolicy = false;

    if (interval == policyInterval)
      changeInterval = false;

    if (!changePolicy && !changeInterval)
      return;

    // turn off current policy enforcement
    if (changePolicy)
    {
      // save the setting
      resourcePolicy = policy;
      desiredCount = computeDesiredCount();

      // disable a current task and/or change the interval with
      // a new task?
      if (policy == NONE || changeInterval || policyTask == null)
      {
        if (policyTask != null)
        {
          policyTask.cancel();
          policyTask = null;
        }
        // create a replacement
        if (policy != NONE)
        {
          policyTask = new PolicyTask(this);
          // The first run happens after one full interval, not immediately.
          s_policyEnforcer.scheduleAtFixedRate(policyTask, interval, interval);
        }
      }
    }
    // just change the interval of an existing task
    else if (!changePolicy && changeInterval && policyTask != null)
    {
      policyTask.cancel();
      policyTask = null;
      policyTask = new PolicyTask(this);
      s_policyEnforcer.scheduleAtFixedRate(policyTask, interval, interval);
    }

    // save values
    if (changeInterval)
      policyInterval = interval;
  }


  /**
   * Returns a usable worker-thread from the thread pool, the envoked method
   * could either be blocking or non-blocking.  If the cache stack is empty,
   * a new worker is created as long as the number of workers stays below
   * maxCount.  If all threads are busy, a blocking call waits until a thread
   * is returned to the stack, while a non-blocking call fails.
   *
   * @param synchronous If true then block where all threads are currently busy
   *                    until a thread becomes available, if false then throw
   *                    a NoAvailabilityException where all threads are
   *                    currently busy.
   * @return The Worker that was acquired from the ThreadPoolManager
   * @exception NoAvailabilityException if synchronous is false and there are no
   *                          threads available, or if waiting fails
   */

  private synchronized Worker fetchWorker(boolean synchronous)
    throws NoAvailabilityException
  {
    /**
     * Get the top thread off the cache stack. An initial call to
     * this function will result in an empty stack.  When this happens, it
     * should create workers upto the maxCount limit.  Whenever
     * maxCount is reached, the call is sent to block
     * until a Worker becomes available.
     */

    // Boundary check: A non-synchronous call to fetching threads fails
    // only if the maxCount number of threads already are outstanding, ie,
    // number of threads cached u/s in use by outstanding should be maxCount.
    // the approach is:
    // if the thread stack is non-empty
    //    grab a thread from that
    // if the thread stack is empty but the total number of workers (u/s +
    // cached in stack) is less than the maxCount
    //   create a worker thread
    // if none of the above then
    //   if synchronous then wait on the workerStack object lock
    //   if it is non-synchronous, just return NoAvailabilityException.
    if (!workerStack.isEmpty())
    {
      // Each handed-out worker is counted as outstanding until returnWorker decrements the count.
      workersOutstanding++;
      return workerStack.pop();
    }
    else if ((workersOutstanding+workerStack.size()) < maxCount)
    {
      // Create new workers lazily upto the maxCount value.
      workersOutstanding++;
      return (new Worker(0, this));
    }
    else
    {
      // all the threads are in use, the request has to be blocked
      // until one of the outstanding threads is returned
      // if Non-synchronous call to fetch threads then return
      // NoAvailabilityException. else wait for notification on the object
      if(synchronous)
      {
        try
        {
           // Looped to guard against spurious wakeups and against another waiter taking the worker
           // first.
           while(workerStack.isEmpty() && isActive
                 && (workersOutstanding+workerStack.size()) >= maxCount)
           {
             if(m_log.isDebugEnabled())
             {
                m_log.debug("@@@@@@@@ NO MORE THREAD AVAILABLE @@@@@@@@");
             }
             this.wait();
             if(m_log.isDebugEnabled())
             {
               m_log.debug("@@@@@@@@ NEW THREAD AVAILABLE @@@@@@@@");
             }
          }
        } catch (Exception e)
          {
            if(m_log.isDebugEnabled()) m_log.debug("no threads available",e);
            throw new NoAvailabilityException();
          }
          if (!isActive)
            throw new NoAvailabilityException();
          // now that we have acquired a worker, we need to increment the
          // workerOutStanding count.
          workersOutstanding++;
          if (workerStack.isEmpty())
            return (new Worker(0, this));
          return workerStack.pop();
      }
      else
        {
          if(m_log.isDebugEnabled()) m_log.debug("@@@@@@@@ NO MORE THREAD AVAILABLE @@@@@@@@");
          throw new NoAvailabilityException();
        }
    }
  }

  /**
   * Set the internal number of threads including workers
   * outstanding.
   */
  private synchronized void setCurrentCount()
  {
    // Counts cached plus outstanding workers; only cached ones can be destroyed.
    int created = workersOutstanding + workerStack.size();
    int required = desiredCount - created;

    if (required == 0)
    {
      // do nothing
      return;
    }
    else if (required < 0)
    {
      // too many, destroy
      try
      {
        while (required++ < 0)
        {
          workerStack.pop().destroy();
        }
      }
      catch (EmptyStackException e)
      {
        //do nothing
      }
    }
  }
  
  /**
   * Cancels resource policy enforcement.
   */
  public static void shutdown()
  {
    // Cancels the timer shared by all managers, so no instance can schedule policy tasks
    // afterward.
    s_policyEnforcer.cancel();
  }
  
}
