package oracle.sysman.db.conf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Runs a set of tasks side by side, each on its own thread under the security context of the
 * caller that submits them, and tells which are still running.
 */
public class TaskManager
{
  private final Map<?, ? extends Task> m_tasks;
  private ExecutorService m_executor;

  public TaskManager(Map<?, ? extends Task> tasks)
  {
    m_tasks = tasks;
  }

  /** Starts every task. */
  public synchronized void submitTask()
  {
    m_executor = Executors.newFixedThreadPool(Math.max(1, m_tasks.size()));
    final EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
    for (final Task task : m_tasks.values())
    {
      m_executor.execute(() -> {
        EMSecurityContext.setSecurityContext(secCtx);
        try
        {
          task.run();
        }
        finally
        {
          EMSecurityContext.clearSecurityContext();
        }
      });
    }
    m_executor.shutdown();
  }

  /** Whether every submitted task has ended. */
  public synchronized boolean isDone()
  {
    return m_executor != null && m_executor.isTerminated();
  }

  /** The keys of the tasks still running. */
  public List<Object> getRunningTasks()
  {
    List<Object> running = new ArrayList<Object>();
    for (Map.Entry<?, ? extends Task> entry : m_tasks.entrySet())
    {
      int status = entry.getValue().getCurrentStatus();
      if (status == Task.NOT_STARTED || status == Task.RUNNING)
        running.add(entry.getKey());
    }
    return running;
  }
}
