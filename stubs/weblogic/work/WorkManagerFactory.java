/*
 * Stand-in for the application server's weblogic.work.WorkManagerFactory, which finds the
 * server's work managers by name. The application server is not rebuilt and no registry serves
 * it: here each name that is asked for gets one work manager on a pool of daemon threads of this
 * JVM.
 */
package weblogic.work;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkManagerFactory
{
  private static final WorkManagerFactory INSTANCE = new WorkManagerFactory();

  private final Map<String, WorkManager> managers = new ConcurrentHashMap<String, WorkManager>();

  public static WorkManagerFactory getInstance()
  {
    return INSTANCE;
  }

  /** The work manager of that name, made on first use. */
  public WorkManager find(String name)
  {
    return managers.computeIfAbsent(name, PoolWorkManager::new);
  }

  private static class PoolWorkManager implements WorkManager
  {
    private final String name;
    private final ExecutorService pool;

    PoolWorkManager(String name)
    {
      this.name = name;
      this.pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
      });
    }

    public String getName()
    {
      return name;
    }

    public void schedule(Runnable runnable)
    {
      pool.execute(runnable);
    }
  }
}
