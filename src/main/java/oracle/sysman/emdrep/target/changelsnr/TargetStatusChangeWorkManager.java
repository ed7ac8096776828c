/*
 * Runs queued status-change work items one at a time on a single worker. The constructor obtains a
 * named WorkManager, creates a LinkedBlockingQueue and submits one Worker. The Worker loops
 * forever, taking items from that queue and calling handle on each. assignWork adds to the same
 * queue, so items queued on one instance run in the order they arrived.
 */
package oracle.sysman.emdrep.target.changelsnr;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emSDK.util.logging.Logger;

class TargetStatusChangeWorkManager
{
  private static final Logger s_log = Logger.getLogger(TargetStatusChangeWorkManager.class);

  private static final String WM_NAME = "EM-Target-Status-Change-Listener";
  private static final String W_NAME = WM_NAME + "-Worker";
  private static final int s_minThreads = 1;

  private WorkManager m_workManager = null;

  private BlockingQueue<TargetStatusChangeListenerWork> m_workQueue;

  /**
   * A null from createWorkManager is handled by fetching the manager already registered under
   * WM_NAME, so several instances can end up sharing one manager.
   */
  private void initWorkManager()
  {
    WorkManager wm = WorkManager.createWorkManager(WM_NAME, s_minThreads, 1);
    if (wm == null)
    {
      if(s_log.isFinestEnabled())
      {
        s_log.finest("Work Manager Reusing existing work manager.");
      }

      wm = WorkManager.getWorkManager(WM_NAME);
    }
    else
    {
      if(s_log.isFinestEnabled())
      {
        s_log.finest("Created new Work Manager.");
      }
    }

    m_workManager = wm;
  }

  public TargetStatusChangeWorkManager()
  {
    // Must run before the submit below, which uses m_workManager; the queue is also created before
    // the Worker is submitted, so doWork never sees it unset.
    initWorkManager();
    m_workQueue = new LinkedBlockingQueue<TargetStatusChangeListenerWork>();
    Worker w = new Worker(this);

    m_workManager.submit(w);
  }

  /**
   * The queue has no capacity bound given, so put waits only if interrupted. An interrupt drops
   * the item after logging it.
   */
  public void assignWork(TargetStatusChangeListenerWork t)
  {
    try
    {
      m_workQueue.put(t);
    }
    catch (InterruptedException e)
    {
      s_log.warning("Failed to put work in Queue. Work:" + t, e);
    }
  }

  private static class Worker extends Work
  {
    private static final Logger s_workerLogger = Logger.getLogger(Worker.class);

    TargetStatusChangeWorkManager m_wm = null;

    Worker(TargetStatusChangeWorkManager wm)
    {
      super(W_NAME,true);
      m_wm = wm;
      if(s_workerLogger.isFinestEnabled())
      {
        s_workerLogger.finest(W_NAME + " instantiated.");
      }
    }

    public String getDiagnosticsInfo()
    {
      return "";
    }

    /**
     * Never returns. An interrupt during take is logged and the loop goes back to waiting. Any
     * exception from handle is logged together with the item, so one failing item does not stop
     * the worker.
     */
    public void doWork()
    {
      for (; ; )
      {
        TargetStatusChangeListenerWork work = null;

        try
        {
          if(s_workerLogger.isFinestEnabled())
          {
            s_workerLogger.finest("Waiting for dequeue.");
          }

          // Blocks until an item is queued.
          work = m_wm.m_workQueue.take();
          if(s_workerLogger.isFinestEnabled())
          {
            s_workerLogger.finest("Grabbed work: " + work);
          }
          work.handle();
        }
        catch (InterruptedException e)
        {
          s_workerLogger.warning("Dequeue interrupted.", e);
        }
        catch (Exception e)
        {
          s_workerLogger.warning("Failed to perform work: " + work, e);
        }
      }
    }
  }



}
