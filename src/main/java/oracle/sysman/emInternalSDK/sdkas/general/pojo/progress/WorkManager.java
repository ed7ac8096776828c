package oracle.sysman.emInternalSDK.sdkas.general.pojo.progress;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the work of progress regions in the background, while the region polls the message store
 * that the work writes its progress to.
 */
public class WorkManager
{
  private static final WorkManager s_instance = new WorkManager();

  private final ExecutorService m_executor = Executors.newCachedThreadPool(new ThreadFactory()
  {
    public Thread newThread(Runnable r)
    {
      Thread t = new Thread(r, "progress-work");
      t.setDaemon(true);
      return t;
    }
  });

  private WorkManager()
  {
  }

  public static WorkManager getInstance()
  {
    return s_instance;
  }

  /** Starts the work on a thread of its own and returns at once. */
  public void addWork(WorkWrapper work)
  {
    m_executor.execute(work);
  }
}
