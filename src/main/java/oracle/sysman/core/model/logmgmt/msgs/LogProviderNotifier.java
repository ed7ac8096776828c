/*
 * Tracks completion of a batch of LogProviderRunner workers submitted to a thread pool, one per
 * entry of the query handle map it receives. The pool calls workCompleted or workerDied for each
 * worker. Both record failures and their targets under one lock and prune the shared map, then
 * raise the completion counter under a second lock and hand the worker back to the pool. A caller
 * blocks in waitTillCompletion until the counter reaches the worker total, then reads
 * getFailedTargets and isAllWorkersFailed.
 */
package oracle.sysman.core.model.logmgmt.msgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.util.threadPoolManager.ThreadPoolManager;
import oracle.sysman.util.threadPoolManager.WorkCompletionNotifiable;
import oracle.sysman.util.threadPoolManager.Worker;

/**
 * This is the notifier whose workCompleted() and workerDied() methods get triggered on the completion of every worker
 * thread.
 */
public class LogProviderNotifier implements WorkCompletionNotifiable
{
  private static final Log4jLogger       s_log                = Log4jLogger.getLogger(LogProviderNotifier.class);

  /**
   * This is the caller's own map, so removals here decide which providers are queried again on the
   * next request.
   */
  private HashMap<LogProvider, TargetQueryHandle> m_queryHandlesMap   = null;
  private List<TargetInstance>           m_errorTargets       = null;
  /**
   * Guards the failure counter, the error target list and the map; the second lock guards only the
   * completion counter and the wait and notify, and the two are never held together.
   */
  private Object                         m_lockObject1        = new Object();
  private Object                         m_lockObject2        = new Object();
  private int                            m_totalWorkers       = 0;                                                                  // No of threads
                                                                                                                                     // submitted to
                                                                                                                                     // the pool
  private int                            m_workersDone        = 0;                                                                  // No of worker task completed
  private int                            m_workersFailed      = 0;                                                                  // No of worker task failed
  private int                            m_option             = LogProviderRunner.ALL_MESSAGES;
  private ThreadPoolManager              m_threadPoolManager  = null;

  public LogProviderNotifier(ThreadPoolManager manager, HashMap<LogProvider, TargetQueryHandle> queryHandlesMap, int option)
  {
    m_threadPoolManager = manager;
    m_queryHandlesMap = queryHandlesMap;
    m_errorTargets = new ArrayList<TargetInstance>();
    // Fixed at the map size when constructed; later removals from the map do not lower it.
    m_totalWorkers = m_queryHandlesMap.size();
    m_option = option;
    if (s_log.isInfoEnabled())
    {
      s_log.info("Total Log Management Workers started: " + m_totalWorkers);
    }
  }

  public void workCompleted(Worker w)
  {
    synchronized (m_lockObject1)
    {
      try
      {
        LogProviderRunner runner = (LogProviderRunner) w.getWork();
        // For the summary options a failure is only recorded. The map is pruned only for
        // ALL_MESSAGES, where a failed provider and an exhausted one are both dropped and the rest
        // remain for the next fetch.
        if (m_option != LogProviderRunner.ALL_MESSAGES && runner.getError() != null)
        {
          m_workersFailed++;
          m_errorTargets.addAll(runner.getTargets());
        }
        if (m_option == LogProviderRunner.ALL_MESSAGES)
        {
          LogProvider logProvider = runner.getTargetQueryHandle().getLogProvider();
          if (runner.getError() != null)
          {
            m_workersFailed++;
            m_errorTargets.addAll(runner.getTargets());
            m_queryHandlesMap.remove(logProvider);
          }
          else
          {
            // The query handle got exhausted, so, remove it, so that we would not
            // be processing it as part of the next request. Other query handles
            // still have some more messages to be fetched as part of next request.
            if (runner.isLogMessagesQueryHandleExhausted())
            {
              m_queryHandlesMap.remove(logProvider);
            }
          }
        }
      }
      catch (InterruptedException ex)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Exception in getting the work retrieval", ex);
        }
      }
      catch (Throwable ex)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Exception during work completion", ex);
        }
      }
    }
    // Called after the first lock is released, so a waiter is woken only once this worker's
    // failure data is already recorded.
    setTaskCompletion();
    m_threadPoolManager.returnWorker(w);
  }

  public void workerDied(Worker worker, Runnable work, Throwable t)
  {
    synchronized (m_lockObject1)
    {
      m_workersFailed++;
      LogProviderRunner runner = (LogProviderRunner) work;
      m_errorTargets.addAll(runner.getTargets());
      m_queryHandlesMap.remove(runner.getTargetQueryHandle().getLogProvider());
    }
    setTaskCompletion();
    m_threadPoolManager.returnWorker(worker);
  }

  public List<TargetInstance> getFailedTargets()
  {
    return m_errorTargets;
  }

  private void setTaskCompletion()
  {
    synchronized (m_lockObject2)
    {
      m_workersDone++;
      if (s_log.isInfoEnabled())
      {
        s_log.info("Log Management workers completed so far: " + m_workersDone);
      }
      if (m_workersDone >= m_totalWorkers)
      {
        m_lockObject2.notify();
      }
    }
  }

  public void waitTillCompletion()
  {
    synchronized (m_lockObject2)
    {
      // Returns at once when every worker has already finished, including when the batch has none;
      // otherwise it waits again after each wake-up, even an interrupted one, until the counter
      // reaches the total.
      if (m_workersDone < m_totalWorkers)
      {
        boolean flag = true;
        while (flag)
        {
          try
          {
            m_lockObject2.wait();
            flag = m_workersDone < m_totalWorkers;
          }
          catch (Exception e)
          {
            // catching / eating the exception
          }
        }
      }
    }
  }

  public boolean isAllWorkersFailed()
  {
    return m_workersFailed == m_totalWorkers;
  }
}
