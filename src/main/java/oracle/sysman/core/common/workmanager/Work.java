package oracle.sysman.core.common.workmanager;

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

  private boolean m_preWorkDone = false;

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

  void setFuture(FutureResult future)
  {
    m_future = future;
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
    m_stage = STAGE.BUSINESS_LOGIC;
    try
    {
      doWork();
    }
    catch (Throwable t)
    {
      error = t;
    }
    finally
    {
      m_stage = STAGE.DONE;
    }
    FutureResult f = m_future;
    postWork(f == null ? new FutureResult(null, error) : f.withError(error));
  }
}
