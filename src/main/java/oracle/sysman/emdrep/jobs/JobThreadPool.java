package oracle.sysman.emdrep.jobs;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;

import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.core.common.workmanager.WorkException;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;

/**
 * A thread pool delegate manages a pool of threads for delegate and properties specific to those delegates.
 * Uses {@link CommandType}s to identify the delegate.
 */
public class JobThreadPool
{
  private static final ObjectLogger        s_svLog            = JobLoggerFactory
      .getSupportObjectLogger();
  private final WorkManager                m_workMgr;
  private ConcurrentHashMap<Long, JobWorker> m_currentStepInfo = new ConcurrentHashMap<Long, JobWorker>();
  private final CommandType                m_commandType;
  private int                              m_maxSize;
  private int                              m_timeoutMin;
  private int                              m_errantWorkers    = 0;
  private int                              m_currMaxSize;
  private boolean                          m_complained       = false;
  //Stats
  private JobDispatcherStats               m_stepStats        = null;

  /**
   * Creates a new thread pool using the pool size from the command type.
   * 
   * @param commandType
   *          the delegate identifier
   * @see CommandType#getPoolSize()
   */
  protected JobThreadPool(CommandType commandType)
  {
    this(commandType, commandType.getPoolSize());
  }

  /**
   * Instantiates a new thread pool delegate.
   * 
   * @param commandType
   *          the delegate identifier
   */
  public JobThreadPool(CommandType commandType, int maxSize)
  {
    m_commandType = commandType;
    m_maxSize = maxSize;
    this.m_currMaxSize = m_maxSize;
    m_timeoutMin = m_commandType.getTimeoutMin();

    String poolName = "Job " + m_commandType.getName() + " Pool";
    WorkManager wm = WorkManager.createWorkManager(poolName, 1, this.m_maxSize);
    // createWorkManager returns null when a manager of this name already exists, so the existing
    // one is reused; its thread limits are not changed here.
    if (wm == null) { //WorkManager.createWorkManager returns null if a WorkManager is already existing...
      if (s_svLog.isFinestEnabled()) {
        s_svLog.finest("Reusing existing work manager for " + poolName);
      }
      wm = WorkManager.getWorkManager(poolName);
    } else {
      if (s_svLog.isFinestEnabled()) {
        s_svLog.finest("Created new work manager for " + poolName);
      }
    }
    m_workMgr = wm;
    m_stepStats = JobDispatcherStats.getInstance();

    if (s_svLog.isConfigEnabled()) {
      s_svLog.config("EM-00151",
          new Object[] { m_commandType.getThreadPoolSizeProperty(), m_maxSize });
      s_svLog.config("EM-00151",
          new Object[] { m_commandType.getThreadPoolTimeoutProperty(), m_timeoutMin });
    }
  }

  JobDispatcherStats getStepStats()
  {
    return m_stepStats;
  }


  /**
   * Shuts down the thread pool.
   */
  public void shutdown()
  {
    if (m_workMgr != null) {
      m_workMgr.shutdown();
    }
  }

  /**
   * Gets the size of this thread pool as configured by the user.
   * 
   * @return the size of the thread pool
   */
  public int getConfiguredMaxSize()
  {
    return m_maxSize;
  }

  /**
   * Gets the delegate.
   * 
   * @return the delegate
   */
  public CommandType getCommandType()
  {
    return m_commandType;
  }

  /**
   * Submit the work for execution.
   * 
   * @param work
   *          the {@link JobWorker} to run
   * @throws WorkException
   */
  public void submit(JobWorker work) throws WorkException
  {
    try {
      // The worker is registered before submission so toDetailedString can list it; it is removed
      // in notifyCompleted.
      m_currentStepInfo.put(work.getStepId(), work);
      //Wrap the passed worker in the JobWork Runnable
      m_workMgr.submit(new JobWork(work));
    } catch (RejectedExecutionException e) {
      m_currentStepInfo.remove(work.getStepId());
      // Rejection by the executor is rethrown as the checked WorkException that callers handle.
      throw new WorkException(e);
    }
  }

  /**
   * Checks for a timeout parameter.
   * 
   * @return true, if has timeout
   */
  public boolean hasTimeout()
  {
    return m_timeoutMin > 0;
  }

  /**
   * Gets the timeout in minutes.
   * 
   * @return the timeout minutes
   */
  public int getTimeoutMin()
  {
    return m_timeoutMin;
  }

  /**
   * Changes the thread pool timeout in minutes.
   * 
   * @param timeoutMin
   *          the timeout minutes
   */
  public void setTimeoutMin(int timeoutMin)
  {
    this.m_timeoutMin = timeoutMin;
    if (s_svLog.isFinerEnabled()) {
      s_svLog.finer("Thread Pool configuration has changed [" + this.getCommandType().getName()
          + "timeoutMin=" + this.getTimeoutMin() + "]");
    }
  }

  /**
   * Gets the current max size of this thread pool.
   * 
   * @return the max size (configured max size, possibly extended)
   */
  public int getCurrentMaxSize()
  {
    return m_currMaxSize;
  }

  /**
   * Gets the count of workers that are available in this thread pool.
   * 
   * @return the size - working worker count
   * @see #getWorkingWorkerCount()
   */
  public int getAvailableWorkerCount()
  {
    // Pending work counts as busy, so the result can go negative when queued work exceeds the
    // current max.
    return m_currMaxSize - getWorkingWorkerCount();
  }

  /**
   * Checks if the pool has been extended.
   * 
   * @return true, if is extended
   */
  public boolean isExtended()
  {
    return getCurrentMaxSize() > getConfiguredMaxSize();
  }

  /**
   * Complains if there are no available threads in this pool - including typically errant workers.
   * 
   * @param extensionFactor
   *          the factor by which the thread pool maximum will be extended
   * @see #getAvailableWorkerCount()
   * @see #isExtended()
   */
  public void complain(double extensionFactor)
  {
    // Once extended, the incident is raised only once until resetCurrentMaxSize clears the flag;
    // the first complaint only logs and extends.
    if (isExtended()) { // Already extended: report an incident only once
      if (!m_complained) {
        s_svLog.incident("EM-00164", new Object[] { m_commandType.getName(),
            getErrantWorkerCount(), getAvailableWorkerCount(), getCurrentMaxSize() });
        m_complained = true;
      }
    } else {
      s_svLog.logSystemVisible(null, "EM-00164", new Object[] { m_commandType.getName(),
          getErrantWorkerCount(), getAvailableWorkerCount(), getCurrentMaxSize() });
      increaseCurrentMaxSize(extensionFactor);
    }
  }

  /**
   * Gets the count of errant threads.
   * 
   * @return the errant worker count
   */
  public int getErrantWorkerCount()
  {
    return m_errantWorkers;
  }

  /**
   * Reset max size to the configured size. This will allow any pending threads to complete.
   * 
   * @return true, if an adjustment was needed
   */
  public boolean resetCurrentMaxSize()
  {
    // do not change current if it already < configured
    if (isExtended()) {
      setCurrentMaxSize(m_maxSize);
      // Clearing the flag lets the next extension raise a new incident.
      m_complained = false;
      return true;
    }
    return false;
  }

  /**
   * Increase current max size by a factor of the configured max size. The size never drops below the configured size.
   * 
   * @param extensionFactor
   *          the factor by which the thread pool maximum will be extended
   * @return the new max size
   * @see #getCurrentMaxSize()
   */
  public int increaseCurrentMaxSize(double extensionFactor)
  {
    // A factor below 1 is treated as 1, so the pool never shrinks below the configured size, e.g.
    // 10 threads with factor 1.5 gives 15.
    int newMaxSize = (int) Math.rint(m_maxSize * Math.max(extensionFactor, 1.0));

    setCurrentMaxSize(newMaxSize);

    s_svLog.warning("Pool extended for command " + m_commandType.getName() + " Size:"
        + getCurrentMaxSize(), new Object[0]);
    return newMaxSize;
  }

  /**
   * Gets the count of workers that are working in this thread pool.
   * 
   * @return the working worker count
   */
  public int getWorkingWorkerCount()
  {
    // Pending work, queued or running, is used as the working count.
    return m_workMgr.getPendingWorkCount();
  }

  /**
   * Change the current max size: useful to shrink back after complaints
   * 
   * @param currentMaxSize
   *          the current max size
   */
  public void setCurrentMaxSize(int currentMaxSize)
  {
    this.m_currMaxSize = currentMaxSize;
    // The work manager limit is changed along with the field so the two stay in step.
    m_workMgr.setMaxThreads(m_currMaxSize);
    if (s_svLog.isConfigEnabled()) {
      s_svLog.config("EM-00151", new Object[] { m_commandType.getName(),
          getCurrentMaxSize() });
    }
  }

  /**
   * Changes the thread pool configuration on the fly.
   * 
   * @param configuredMaxSize
   *          the max size of this thread pool as has been configured by the user
   */
  public void setConfiguredMaxSize(int configuredMaxSize)
  {
    boolean wasExtended = this.isExtended();
    this.m_maxSize = configuredMaxSize;
    // Reset it only if not already extended
    if (!wasExtended || !this.isExtended()) {
      this.setCurrentMaxSize(this.m_maxSize);
    }
    if (s_svLog.isFinerEnabled()) {
      s_svLog.finer("Thread Pool configuration has changed  [" + this.getCommandType().getName()
          + "maxConfiguredSize=" + this.getConfiguredMaxSize() + ", maxCurrentSize="
          + this.getCurrentMaxSize() + "]");
    }
  }

  /**
   * Gets the severity level using an array of percent values.
   * 
   * @param severityLevels
   *          an array of errant percent thresholds in increasing order such that severity is the first (lowest) array index
   *          for which the errant percent is less than the found value
   * @return the severity level
   */
  public int getSeverity(int[] severityLevels)
  {
    if (m_errantWorkers == 0) {
      return 0;
    }

    // Percentages use integer division with the divisor at least 1, e.g. 3 errant of 10 gives 30.
    int threshold = ((m_errantWorkers * 100) / Math.max(1, m_maxSize));
    int threshold2 = ((m_errantWorkers * 100) / Math.max(1, m_currMaxSize));
    if (s_svLog.isFineEnabled()) {
      logFine("Max threads:" + getCurrentMaxSize() + " threshold=" + threshold);
    }
    for (int i = 0; i < severityLevels.length; i++) {
      // from level 2 on, compare against the current (possibly extended) size
      if (2 == i) {
        threshold = threshold2;
      }
      if (threshold < severityLevels[i]) {
        return i;
      }
    }
    // A value past every threshold returns the array length as the most severe level.
    return severityLevels.length; // Fatal if nothing matched!
  }

  public void notifyStarted() {
  }

  public void notifyPastDue() {
    logFine("Adding errant worker");
    // The errant count is changed under the pool lock because workers report from several threads.
    synchronized (this) {
      m_errantWorkers++;
    }
  }

  public void notifyCompleted(JobWorker worker, boolean errant)
  {
    m_currentStepInfo.remove(worker.getStepId());
    if (errant) {
      logFine("Removing errant worker");
      synchronized (this) {
        // The count never goes below zero, even if completions outnumber past-due notices.
        m_errantWorkers = Math.max(0, m_errantWorkers - 1);
      }
    }
  }

  private void logFine(String msg)
  {
    if (s_svLog.isFineEnabled()) {
      s_svLog.fine(toString() + " " + msg + ", errant workers:" + m_errantWorkers);
    }
  }

  @Override
  public String toString()
  {
    StringBuilder buf = new StringBuilder();
    buf.append("Threadpool[");
    buf.append(m_commandType.getName());
    buf.append(" TO_min=");
    buf.append(getTimeoutMin());
    buf.append(" using=");
    buf.append(getWorkingWorkerCount());
    buf.append("/");
    buf.append("(");
    buf.append(getConfiguredMaxSize());
    buf.append("+");
    // The part after "+" is the extension above the configured size.
    buf.append(getCurrentMaxSize() - getConfiguredMaxSize());
    buf.append(")");
    buf.append("]");
    return buf.toString();
  }

  public String toDetailedString()
  {
    StringBuilder buf = new StringBuilder();
    buf.append(this.toString()).append("\nThreads:");
    for (JobWorker work : m_currentStepInfo.values()) {
      if (work != null) {
        buf.append("\n  ").append(work.toShortString());
      }
    }
    return buf.toString();
  }

  /**
   * Work implementation that delegates the actual work to a {@link JobWorker}.
   */
  private static class JobWork extends Work
  {
    private final JobWorker m_runnable;

    /**
     * Instantiates a new step worker.
     * 
     * @param runnable
     *          the {@link JobWorker} that will be used as the delegate of the real work
     */
    JobWork(JobWorker runnable)
    {
      super("JobWorker");
      this.m_runnable = runnable;
      // The activity id is copied in the submitting thread, before the work runs on a pool thread.
      this.setActivityId(runnable.getActivityId()); // Set up activity ID in parent thread
    }

    @Override
    public String getDiagnosticsInfo()
    {
      return "";
    }

    @Override
    public void doWork() throws WorkException
    {
      m_runnable.run();
    }
  }

}
