package oracle.sysman.assistants.rcu.backend.task;

import oracle.sysman.assistants.common.task.Progressor;
import oracle.sysman.assistants.common.task.Task;
import oracle.sysman.assistants.common.task.TaskExecutionException;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.RCUModel;

/**
 * Runs the tasks one after another on the task runner's thread, moving the progressor on after
 * each. It stops at the first task that fails (m_returnCode FAILED, with m_errorMsg) or when the
 * run is cancelled (CANCELED).
 */
class ActualTask implements Runnable
{
  int m_returnCode = RCUModel.SUCCEEDED;
  String m_errorMsg;

  private final TaskRunner m_runner;
  private final Progressor m_progressor;
  private final Task[] m_tasks;

  ActualTask(TaskRunner runner, Progressor progressor, Task[] tasks)
  {
    m_runner = runner;
    m_progressor = progressor;
    m_tasks = tasks;
  }

  public void run()
  {
    try
    {
      for (int i = 0; i < m_tasks.length; i++)
      {
        m_runner.checkCurrentThreadStatus();
        LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, "Running task: " + m_tasks[i].getDisplayName());
        m_tasks[i].execute();
        m_progressor.progressToNextTask(false, false);
      }
    }
    catch (InterruptedException e)
    {
      m_returnCode = RCUModel.CANCELED;
    }
    catch (TaskExecutionException e)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Task failed: " + e.getMessage(), e);
      m_returnCode = RCUModel.FAILED;
      m_errorMsg = e.getMessage();
    }
    catch (RuntimeException e)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Task failed", e);
      m_returnCode = RCUModel.FAILED;
      m_errorMsg = e.toString();
    }
    finally
    {
      m_progressor.setProgressDone(true);
      m_progressor.endProgressor();
    }
  }
}
