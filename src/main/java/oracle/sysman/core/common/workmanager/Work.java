package oracle.sysman.core.common.workmanager;

import oracle.sysman.core.common.activity.ActivityManager;

/**
 * A named piece of work run by a WorkManager: preWork once, then doWork (once when submitted,
 * each period when scheduled), then postWork with the outcome. Cancelling stops the runs still to
 * come.
 */
public abstract class Work implements Runnable
{
  /** What the work is doing now, for diagnostics. */
  public enum STAGE
  {
    NOT_STARTED,
    BUSINESS_LOGIC,
    SLEEP,
    DONE
  }

  private final String m_name;

  private final boolean m_daemon;

  private volatile STAGE m_stage = STAGE.NOT_STARTED;

  private volatile boolean m_cancelled = false;

  private volatile FutureResult m_future = null;

  private volatile WorkManager m_scheduler = null;

  private boolean m_preWorkDone = false;

  private volatile int m_priority = Thread.NORM_PRIORITY;

  private volatile String[] m_activityId = null;

  public Work(String name)
  {
    this(name, true);
  }

  public Work(String name, boolean daemon)
  {
    m_name = name;
    m_daemon = daemon;
  }

  public abstract void doWork() throws WorkException;

  /** Describes the work's state for diagnostic dumps. */
  public abstract String getDiagnosticsInfo();

  /** Runs once, before the first doWork. */
  public void preWork()
  {
  }

  /** Runs after each doWork, with its outcome. */
  public void postWork(FutureResult result)
  {
  }

  public String getName()
  {
    return m_name;
  }

  /** The name that identifies this work in the names of the threads that run it. */
  public String getWorkIdentifier()
  {
    return m_name;
  }

  public boolean isDaemon()
  {
    return m_daemon;
  }

  public STAGE getWorkStage()
  {
    return m_stage;
  }

  public void setWorkStage(STAGE stage)
  {
    m_stage = stage;
  }

  /** The priority of the thread while it runs this work. */
  public int getPriority()
  {
    return m_priority;
  }

  public void setPriority(int priority)
  {
    m_priority = priority;
  }

  /** The activity that the running thread is set to while it runs this work; null for none. */
  public String[] getActivityId()
  {
    return m_activityId;
  }

  public void setActivityId(String[] activityId)
  {
    m_activityId = activityId;
  }

  public boolean isCancelled()
  {
    return m_cancelled;
  }

  /**
   * Stops the runs still to come; with mayInterruptIfRunning the running one is interrupted too.
   */
  public boolean cancel(boolean mayInterruptIfRunning)
  {
    m_cancelled = true;
    FutureResult f = m_future;
    return f == null || f.cancel(mayInterruptIfRunning);
  }

  /** Stops the runs still to come, as the work's own decision; the running one ends normally. */
  public void cancelWork()
  {
    cancel(false);
  }

  /**
   * Runs the scheduled work every periodMillis milliseconds from now on, the first time one period
   * from now. Work that is not scheduled, or is cancelled, stays as it is.
   */
  public void updateScheduleInterval(int periodMillis)
  {
    WorkManager scheduler = m_scheduler;
    FutureResult f = m_future;
    if (scheduler == null || m_cancelled)
      return;
    if (f != null)
      f.cancel(false);
    scheduler.schedule(this, periodMillis, periodMillis);
  }

  void setFuture(FutureResult future)
  {
    m_future = future;
  }

  void setScheduler(WorkManager scheduler)
  {
    m_scheduler = scheduler;
  }

  public final void run()
  {
    if (m_cancelled)
      return;
    synchronized (this)
    {
      if (!m_preWorkDone)
      {
        m_preWorkDone = true;
        preWork();
      }
    }
    Throwable error = null;
    Thread thread = Thread.currentThread();
    int threadPriority = thread.getPriority();
    String[] activityId = m_activityId;
    m_stage = STAGE.BUSINESS_LOGIC;
    try
    {
      thread.setPriority(m_priority);
      if (activityId != null)
      {
        ActivityManager.setActivity(m_name, activityId);
        ActivityManager.onActivityStart();
      }
      doWork();
    }
    catch (Throwable t)
    {
      error = t;
    }
    finally
    {
      if (activityId != null)
      {
        ActivityManager.onActivityEnd();
        ActivityManager.setActivity(null, null);
      }
      thread.setPriority(threadPriority);
      m_stage = STAGE.DONE;
    }
    FutureResult f = m_future;
    postWork(f == null ? new FutureResult(null, error) : f.withError(error));
  }
}
