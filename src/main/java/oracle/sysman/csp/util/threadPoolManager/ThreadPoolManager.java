package oracle.sysman.csp.util.threadPoolManager;

import java.util.Stack;
import java.util.Timer;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Instances of this class can be configured to manage a pool of Workers.  Users are free 
 * to set the minimum size of the pool and the maximum size of the pool (the point at which
 * the manager will only give out Workers as others become available).
 * </br></br>
 * Additionally, the user has the option of describing the resource conservation behavior of the 
 * manager as a percentage.  Unless the policy is <code>NONE</code>, the manager will employ a
 * <code>Timer</code> that will periodically destroy idle Workers so that the total count comes
 * down to the desired count computed from the policy.
 * </br></br>
 * The manager can be configured to periodically execute such resource conservation tasks at an 
 * interval specified by the user.  The default interval if no interval is explicitly specified is
 * <code>DEFAULT_POLICY_INTERVAL</code>.  
 * </br></br>
 * If the policy or interval is changed, the old policy task is canceled and a new one is scheduled.
 * </br></br>
 * Users interact with the ThreadPoolManager by requesting available Workers (or Workers in general as they
 * become available).  These Workers are then assigned a Runnable to do work.  The manager will assume 
 * that the Worker has been set to work when it was retrieved from the manager's Stack.
 * </br></br>
 * Using this pool to do work is fairly simple.  The client first creates the manager, passing in 
 * minimum, maximum and policy (if desired) as described above.  It should be noted that the default policy
 * for ThreadPoolManager instances resides in <code>DEFAULT_POLICY</code> (with a value of <code>NORMAL</code>).
 * </br></br>
 * The client can then request Workers as described above.  Each Worker is assigned a Runnable and 
 * assumed to be working at this point.  The client may then continue its processing, or, if it expects to wait 
 * for the worker to complete, it may register itself as the notification target for such information.  
 * </br></br>
 * Once the Worker's work has completed, the Worker notifies the registered notification target, or, if no
 * target was registered, the Worker returns itself to the manager.  In the former case the client is then
 * responsible for returning the Worker to the manager.
 * </br></br>
 */
public class ThreadPoolManager
{
    /**
     * Process-wide logging keeper
     */
   private static Logger m_log = Logger.getLogger(ThreadPoolManager.class, "resources/CommonMsg");
	
	// Policy constants
    // They are in percent because this class computes the number of workers 
    // to keep around according to minCount + ((100 - policy)/100 * (maxCount - minCount))

   /** This manager will set its count to minCount. */
    public static final int ALL          = 100;

   /** This manager will set its count to minCount plus 25% of difference between minCount and maxCount. */
    public static final int AGGRESSIVE   = 75;

   /** This manager will set its count to minCount plus 50% of difference between minCount and maxCount.*/
    public static final int NORMAL       = 50;

   /** This manager will set its count to minCount plus 75% of difference between minCount and maxCount.*/    
    public static final int CONSERVATIVE = 25;
    
   /** This manager will set its count to maxCount and does not run a policy task. */
    public static final int NONE         = 0;

    /**
     * Amount of time (in milliseconds) between policy enforcement.  This only applies if the 
     * user did not explicitly specify a value with the <code>setPolicyEnforcementFrequency()</code> method.
     */
    public static final long DEFAULT_POLICY_INTERVAL = 60000L;

    /**
     * Minimum number of milliseconds that the user can specify for policy enforcement.
     */
    public static final long MIN_POLICY_INTERVAL     = 10000L;
    
    /**
     * Timer for use by Managers for periodically ensuring some policy 
     * in question is implemented.
     */
    private static Timer policyEnforcer = new Timer(true);
    
    /**
     * Task that periodically enforces the resource conservation policy of this manager.
     */
    private PolicyTask policyTask = null;
    
    /**
     * Discrete worker threads that can be assigned work as the become available
     * or as they are requested by the client.
     */
    private Stack<Worker> workerStack;

   /** Counter of outstanding runnables. */
    private int workersOutstanding = 0;
    
   /** 
    * Whether this manager can be used.  Once shutDown() is invoked, all available 
    * workers are released and the manager becomes inactive.  In this case, the only
    * way to reactivate this manager is to instantiate a new one.  
    */
    private boolean isActive = true; 
       
    /**
     * Amount of time (in milliseconds) between policy enforcement.
     */
    private long policyInterval = -1L;
    
    /** Desired resource conservation policy, as implemented by the user application.  This
      * value must be within the range given by constants <code>NONE</code> and <code>ALL</code>.
      * Values outside this range are ignored.
      */
    private int resourcePolicy = -1;   
    
    /** Current minimum number of Workers that must be kept around. */
    private int minCount;
    
    /** Desired maximum number of Workers that may exist at any one time. */
    private int maxCount;
       
    /**
     * Desired resource conservation, as implemented at this time.  This desired count 
     * is based on comparing the maximum count minus the minimum count to the current 
     * desired resource conservation policy (expressed as a percentage).   
     */
    private int desiredCount = 0;
    
    /**
     * The default thread pool policy that gets used when user does not explicitly 
     * specify the same during the construction time of the ThreadPoolManager instance.
     */
    public static int DEFAULT_POLICY = NORMAL;
    
    /**
     * Any synchronize operation if needed gets locked on this object.
     */
    public static Object syncObj = new Object();
    
    /**
     * Creates a new ThreadPoolManager with the given minimum and maximum number of
     * workers and the default resource conservation policy.
     * 
     * @param numberMinWorkers minimum number of workers for this pool.
     * @param numberMaxWorkers maximum number of threads that this thread pool will create for the user.
     */
    public ThreadPoolManager(int numberMinWorkers, int numberMaxWorkers)
    {
        synchronized(syncObj)
        {
            
        }       
        setupThreadPool(numberMinWorkers, numberMaxWorkers, DEFAULT_POLICY);
    }
    
    /**
     * Creates a new ThreadPoolManager with the given minimum and maximum number of
     * workers and the given resource conservation policy.
     * 
     * @param numberMinWorkers minimum number of workers for this pool.
     * @param numberMaxWorkers maximum number of threads that this thread pool will create for the user.
     * @param policy resource conservation policy, between NONE and ALL inclusive.
     */
    public ThreadPoolManager(int numberMinWorkers, int numberMaxWorkers, int policy)
    {        
        setupThreadPool (numberMinWorkers, numberMaxWorkers, policy);
    }

    /**
     * Sets the minimum number of threads that this pool should keep around 
     * to numberMinWorkers and enforces the resource policy.
     * This value should always be set less than <code>maxCount</code>.
     * 
     * @param numberMinWorkers - minimum to be set in the pool.
     */
    public synchronized void setMinCount(int numberMinWorkers)
    {
        minCount=numberMinWorkers;
        desiredCount=computeDesiredCount();
        enforceResourcePolicy();
    }

    /**
     * Gets the minimum number of workers of this pool.
     * 
     * @return minimum number of workers.
     */
    public int getMinCount()
    {
        return minCount;
    }

    /**
     * Sets the maximum number of workers that this pool can make available to the 
     * client.  This value should always be greater than <code>minCount</code>.
     * 
     * @param numberMaxWorkers - maximum number of workers.
     */
    public synchronized void setMaxCount(int numberMaxWorkers)
    {
        maxCount=numberMaxWorkers;
        desiredCount=computeDesiredCount();
        enforceResourcePolicy();
        notifyAll();
    }

    /**
     * Gets the maximum number of workers that the pool can create.
     * 
     * @return maximum number of workers.
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Prevents any further use of this manager and releases all available workers.
     * Calling this method makes it so the only way to use another instance of a 
     * ThreadPoolManager is to instantiate another such instance.
     */
    public synchronized void shutDown()
    {
        // Prevent inadvertent future use
        minCount = 0;
        maxCount = 0;
        
        // Release threads not currently in use
        isActive = false;
        workerStack.clear();
        
        setupPolicy(NONE, policyInterval);
        notifyAll();
    }
    
    /**
     * Sets the resource conservation policy of the pool to policy.  This may trigger the creation
     * and scheduling of a new policy task that will periodically execute on the policy Timer.
     * @param  percentage The value of this parameter must be between NONE and ALL inclusive.
     */
    public synchronized void setResourceConservationPolicy(int percentage)
    {
        if (percentage < NONE || percentage > ALL) return;
         
        setupPolicy(percentage, policyInterval); 
        enforceResourcePolicy();
    }

    /**
     * Changes the interval in which the policy given by resourcePolicy is enforced.
     * @param  delay_ms The value of this parameter must be >= <code>MIN_POLICY_INTERVAL</code>.
     */
    public synchronized void setPolicyEnforcementFrequency(long delay_ms)
    {
        if (delay_ms < MIN_POLICY_INTERVAL) return;

        setupPolicy(resourcePolicy, delay_ms);
    }
    
    /** 
     * Gets the number of available Workers in the stack at any one time
     * 
     * @return Number of available workers in the stack.
     */
    public int getAvailableWorkerCount()
    {
        return workerStack.size();
    }

    /** 
     * Gets the total number of workers, available plus outstanding.
     * @return count of all the workers available at any one time
     */
    public int getTotalWorkerCount() 
    {
        return (workersOutstanding + workerStack.size()); 
    }
    
    /**
     * Retrieves a Worker that is ready to do work for this pool.  If no 
     * worker is available, this method throws a NoAvailabilityException rather than
     * blocking.
     */
    public Worker getAvailableWorker()
        throws NoAvailabilityException
    {
        return (fetchWorker(false));    
    }
    
    /**
     * Retrieves a Worker that is ready to do work for this pool.  If no 
     * Worker is available, this method waits for one to become available.  
     * If the wait fails, this method throws a NoAvailabilityException.
     */
    public Worker getWorker()
        throws NoAvailabilityException
    {
        return (fetchWorker(true));
    }
    
    /**
     * Returns the given worker back to this pool, and if other threads are waiting 
     * on it, notifies them that a Worker is available.  If the given worker's thread 
     * has died, the worker is destroyed and a new Worker is added in its place.  If the
     * manager has shut down, the Worker is destroyed rather than added to the available pool.
     * 
     * @param worker is a worker that is to be returned to the pool for reuse.
     */
    public synchronized void returnWorker(Worker worker)
    {
        if ( isActive )
        {    
            if (worker.isWorkerThreadAlive())
            {
                worker.setId(0);
                workerStack.push(worker);
                workersOutstanding--;
                notifyAll();
            }
            else // worker died
            {
                if (m_log.isFinerEnabled())
                    m_log.finer("thread has died - destroying worker ");

                worker.destroy();
                
                // the old worker was destroyed and a new worker has been created in it's place
                workersOutstanding--;
                workerStack.push(new Worker(0, this)); 
                notifyAll();
            }
        }
        else worker.destroy();
    }

   /**
    * Brings the number of Workers in existence down towards the desired count.
    */
    public synchronized void enforceResourcePolicy()
    {
        setCurrentCount();
    }

    /**
     * Computes the desired number of Workers for this pool based
     * on the relationship between current min and max and the given resource
     * conservation policy.
     */
    protected int computeDesiredCount()
    {
        if (resourcePolicy == NONE) return maxCount;
        
        // ((100 - policy)/100 * (maxCount - minCount))
        double desiredRatio = ((100 - resourcePolicy) / 100.0);
        double desiredCount = minCount + (desiredRatio * (maxCount - minCount));
        return ((int) desiredCount);
    }
// PRIVATE HELPERS

    /**
     * Sets up the worker stack and schedules the policy task with the given
     * policy and the default interval.
     */
    private void setupThreadPool(int numberMinWorkers, int numberMaxWorkers, int policy)
    {
        minCount = numberMinWorkers;
        maxCount = numberMaxWorkers;           
        
        // create the initial worker stack
        workerStack = new Stack<Worker>();
        
        setupPolicy(policy, DEFAULT_POLICY_INTERVAL);
    }

    /**
     * Sets up the Timer task that will periodically execute the resource conservation policy.  This method first 
     * determines whether the desired policy is valid and differs from the currently configured value, and whether
     * the interval differs.  If the policy changes, the new policy is set and the desired number of workers is 
     * computed; the task is canceled for policy NONE and rescheduled for other policies when the interval changes
     * or no task is scheduled yet.
     */
    private synchronized void setupPolicy(int policy, long interval) 
    {
        boolean changePolicy   = true;
        boolean changeInterval = true;
        
        if (policy < NONE || policy > ALL) changePolicy = false;
        else if (policy == resourcePolicy) changePolicy = false;
        
        if (interval == policyInterval) changeInterval = false;
        
        if ((!changePolicy) && (!changeInterval)) return;
        
        if (changePolicy)
        {
            resourcePolicy = policy;
            desiredCount = computeDesiredCount();

            if ((policy == NONE) || (changeInterval) || (policyTask == null))
            {
                if (policyTask != null)
                {
                    policyTask.cancel();
                    policyTask = null;
                }
                
                if (policy != NONE)
                {
                    policyTask = new PolicyTask(this);            
                    policyEnforcer.scheduleAtFixedRate(policyTask, interval, interval);
                }
            }
        }
        else if ((!changePolicy) && (changeInterval))
        {
            // reschedule an existing task at the new interval
            if (policyTask != null)
            {
                policyTask.cancel();
                policyTask = null;
                policyTask = new PolicyTask(this);            
                policyEnforcer.scheduleAtFixedRate(policyTask, interval, interval);            
            }
        }
        
        if (changeInterval) policyInterval = interval;
        
    } // setupPolicy
    
    /**
     * Returns a Worker from the stack or as it becomes available if the synchronous  
     * parameter is <code>true</code>.  This method will only return a new worker if the
     * pool is at less than its maximum number of workers.  If no worker is available and 
     * this method is asynchronous, a NoAvailabilityException is thrown.  If no worker is
     * available and this method is synchronous, the calling thread will block until a
     * Worker is returned to the pool.
     *
     * @param synchronous When true, the method will wait for a worker if none are available.
     * @throws NoAvailabilityException 
     */
    private synchronized Worker fetchWorker(boolean synchronous)
        throws NoAvailabilityException
    {
        Worker worker = null;
        
        if (!workerStack.isEmpty())
        {
            workersOutstanding++;
            worker = workerStack.pop();
        }
        // No worker, but below the cap - create a new one for this guy...
        else if ((workersOutstanding+workerStack.size()) < maxCount)
        {
            workersOutstanding++;
            return (new Worker(0, this));
        }
        // bail by throwing exception
        else if (!synchronous)
        {
            if (m_log.isFinerEnabled())
                m_log.finer("@@@@@@@@ NO MORE THREAD AVAILABLE @@@@@@@@");
            throw (new NoAvailabilityException());
        }
        else // the wait...
        {
            try
            {
                while (workerStack.isEmpty()
                       && (workersOutstanding+workerStack.size()) >= maxCount)
                {
                    if (m_log.isFinerEnabled()) 
                        m_log.finer("@@@@@@@@ NO MORE THREAD AVAILABLE @@@@@@@@");
                    if (!isActive)
                        throw (new NoAvailabilityException());
                    wait();
                    if (m_log.isFinerEnabled()) 
                        m_log.finer("@@@@@@@@ NEW THREAD AVAILABLE @@@@@@@@");
                }
            }    
            catch (Exception e) 
            {
                if (m_log.isFinerEnabled())
                    m_log.finer("no threads available", e);
                throw (new NoAvailabilityException());
            }

            workersOutstanding++;
            if (workerStack.isEmpty())
                return (new Worker(0, this));
            worker = workerStack.pop();
        }
        
        return worker;
    }

    private  void setCurrentCount() {
    	// compare the total number of workers with the desired count
    	  int total = getTotalWorkerCount();
    	  int required = desiredCount - total;
    	  if( required == 0 ) //we are good.
    		  return;
    	
    	  if( required < 0 ) {
    		  // too many workers, destroy idle ones from the stack
    		  int toRemove = Math.min( Math.abs( required ), workerStack.size() );
    		  for( int i=0;i<toRemove;i++ )
    			  workerStack.pop().destroy();
    	  }
    	  
    }

}
