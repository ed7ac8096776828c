package oracle.sysman.core.common.workmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

/**
 * Named pools of threads that run Work. The system work manager is shared by the server's
 * background work; components create their own by name. Once the server is shutting down no new
 * work is accepted.
 */
public class WorkManager
{
  /** What to do with a thread that is stuck in one work for too long. */
  public enum STUCK_THREAD_DETECTION_ACTION
  {
    NA,
    INTERRUPT
  }

  public static final String SYSTEM_WORK_MANAGER_NAME = "SYSTEM";

  private static final Map<String, WorkManager> s_managers = new ConcurrentHashMap<String, WorkManager>();

  private static volatile boolean s_shuttingDown = false;

  private static volatile boolean s_inPbsContainer = false;

  private static Logger s_log = Logger.getLogger(WorkManager.class.getName());

  private final String m_name;

  private final ScheduledThreadPoolExecutor m_executor;

  private long m_stuckThreadMaxTime = -1;

  private STUCK_THREAD_DETECTION_ACTION m_stuckThreadAction = STUCK_THREAD_DETECTION_ACTION.NA;

  private WorkManager(final String name, int minThreads, int maxThreads)
  {
    m_name = name;
    final AtomicInteger count = new AtomicInteger();
    ThreadFactory tf = r -> {
      Thread t = new Thread(r, name + "-" + count.incrementAndGet());
      t.setDaemon(true);
      return t;
    };
    m_executor = new ScheduledThreadPoolExecutor(Math.max(1, minThreads), tf);
    m_executor.setMaximumPoolSize(Math.max(Math.max(1, minThreads), maxThreads));
  }

  public static synchronized WorkManager createWorkManager(String name, int minThreads, int maxThreads)
  {
    WorkManager wm = s_managers.get(name);
    if (wm == null)
    {
      wm = new WorkManager(name, minThreads, maxThreads);
      s_managers.put(name, wm);
    }
    return wm;
  }

  /**
   * A work manager whose queue has no bound; work waits there for a free thread.
   */
  public static WorkManager createUnBoundedWorkManager(String name, int minThreads, int maxThreads)
  {
    return createWorkManager(name, minThreads, maxThreads);
  }

  public static WorkManager getWorkManager(String name)
  {
    return s_managers.get(name);
  }

  public static WorkManager getSystemWorkManager()
  {
    return createWorkManager(SYSTEM_WORK_MANAGER_NAME, 4, 16);
  }

  public String getName()
  {
    return m_name;
  }

  public FutureResult submit(Work work)
  {
    checkNotShuttingDown(work);
    FutureResult result = new FutureResult(m_executor.submit(work), null);
    work.setFuture(result);
    return result;
  }

  /**
   * Runs the work now and then again every period milliseconds, until it is cancelled.
   */
  public FutureResult schedule(Work work, long periodMillis)
  {
    return schedule(work, 0, periodMillis);
  }

  FutureResult schedule(Work work, long delayMillis, long periodMillis)
  {
    checkNotShuttingDown(work);
    ScheduledFuture<?> f = m_executor.scheduleWithFixedDelay(work, delayMillis, periodMillis, TimeUnit.MILLISECONDS);
    FutureResult result = new FutureResult(f, null);
    work.setFuture(result);
    work.setScheduler(this);
    return result;
  }

  public int getPendingWorkCount()
  {
    return m_executor.getQueue().size();
  }

  public void setMaxThreads(int maxThreads)
  {
    if (maxThreads < m_executor.getCorePoolSize())
      m_executor.setCorePoolSize(maxThreads);
    m_executor.setMaximumPoolSize(maxThreads);
  }

  public void setStuckThreadDetectionPolicy(long maxTimeMillis, STUCK_THREAD_DETECTION_ACTION action)
  {
    m_stuckThreadMaxTime = maxTimeMillis;
    m_stuckThreadAction = action;
  }

  public void shutdown()
  {
    s_managers.remove(m_name, this);
    m_executor.shutdownNow();
  }

  /** From now on no work is accepted. */
  public static void markAsShuttingDown()
  {
    s_shuttingDown = true;
  }

  public static boolean isShuttingDown()
  {
    return s_shuttingDown;
  }

  public static void shutdownAll()
  {
    for (WorkManager wm : new ArrayList<WorkManager>(s_managers.values()))
      wm.shutdown();
  }

  /** Logs through the server's own logger, once its logging is initialized. */
  public static void initializeWithEMLogger()
  {
    s_log = Logger.getLogger("oracle.sysman.core.common.workmanager");
  }

  public static void setRunningInPbsContainer()
  {
    s_inPbsContainer = true;
  }

  public static boolean isRunningInPbsContainer()
  {
    return s_inPbsContainer;
  }

  private void checkNotShuttingDown(Work work)
  {
    if (s_shuttingDown)
    {
      s_log.info("WorkManager " + m_name + ": refusing " + work.getName() + ", the server is shutting down");
      throw new IllegalStateException("The server is shutting down: work " + work.getName() + " refused");
    }
  }
}
