package oracle.sysman.assistants.rcu.backend.task;

import java.util.ArrayList;

import oracle.sysman.assistants.common.task.Progressor;
import oracle.sysman.assistants.common.task.Task;
import oracle.sysman.assistants.common.task.TaskExecuter;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.MessageHandler;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * Class TaskRunner
 *
 */
public class TaskRunner implements TaskExecuter
{
  /**
   * Constructor
   *
   * @param model
   *            RCUModel object
   */
  public TaskRunner(RCUModel model)
  {
    m_model = model;
    initialize();
  }

  /**
   * Initialize TaskRunner
   */
  private void initialize()
  {
    m_taskManager = new TaskManager(m_model);
    m_taskContext = new TaskContext();
  }

  /**
   * Return TaskManager
   *
   * @return TaskManager object
   */
  public TaskManager getTaskManager()
  {
    return (m_taskManager);
  }

  /**
   * Return TaskContext
   *
   * @return TaskContext object
   */
  public TaskContext getTaskContext()
  {
    return (m_taskContext);
  }

  /**
   * Return RCUModel
   *
   * @return RCUModel object
   */
  public RCUModel getModel()
  {
    return (m_model);
  }

  /**
   * Return whether current thread is interrupted
   */
  public final boolean isCurrentThreadInterrupted()
  {
    return (m_bCurrentThreadInterrupted);
  }

  /**
   * Set whether current thread is interrupted
   *
   * @param currentThreadInterrupted
   *            the actual interruption state
   */
  public void setCurrentThreadInterrupted(boolean currentThreadInterrupted)
  {
    m_bCurrentThreadInterrupted = currentThreadInterrupted;
  }

  /**
   * Run tasks generated based on the options user has selected
   *
   * @param progressor
   *            Progressor object
   * @return the return code of the task run
   */
  public int runTasks(Progressor progressor)
  {
    return (runTasks(progressor, m_taskManager.getTaskList()));
  }

  /**
   * Run the tasks in the task list
   *
   * @param progressor
   *            Progressor object
   * @param taskList
   *            Task list
   * @return the return code of the task run, -1 if interrupted
   */
  @SuppressWarnings("unchecked")
  public int runTasks(Progressor progressor, ArrayList taskList)
  {
    Task[] tasks = new Task[taskList.size()];
    for (int i = 0; i < taskList.size(); i++)
    {
      tasks[i] = (Task) taskList.get(i);
      tasks[i].setProgressor(progressor);
    }
    progressor.initializeTasks(tasks);
    ActualTask actualTask = new ActualTask(this, progressor, tasks);
    m_curThread = new Thread(actualTask);
    try
    {
      m_curThread.start();
      progressor.startProgressor();
      m_curThread.join();
      // An exit status of 3 in the model overrides the task result and makes this method return 2.
      if (m_model.getExitStatus() == 3)
      {
        return 2;
      }
      int   nReturnCode = actualTask.m_returnCode;
      // Keep the error message of the failed task
      if (nReturnCode == 1)
      {
        m_model.setTaskErrorMsg(actualTask.m_errorMsg);
      }
      return (nReturnCode);
    }
    catch (InterruptedException ie)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "User cancelled operation", ie);
      return (-1);
    }
  }

  /**
   * Return the message handler
   *
   * @return MessageHandler object
   */
  @Override
  public MessageHandler getMessageHandler()
  {
    return (m_model.getMessageHandler());
  }

  /**
   * Suspend execution of the tasks
   */
  @Override
  public void suspendExecution()
  {
    if (m_curThread != null)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
                                     RCUResource.getMessage("SUSPENDING_EXECUTION"));
      m_bCurrentThreadSuspended = true;
    }

    m_model.getTaskContext().suspendSQLEngines();
  }

  /**
   * Resume the thread that is suspended
   */
  @Override
  public synchronized void resumeThread()
  {
    notifyIfSuspended();
  }

  /**
   * Resume execution of tasks
   */
  @Override
  public synchronized void resumeExecution()
  {
    notifyIfSuspended();

    m_model.getTaskContext().reumeSQLEngines();
  }

  /**
   * Notify thread execution if it is suspended
   */
  private final void notifyIfSuspended()
  {
    if ((m_curThread != null) && (m_bCurrentThreadSuspended))
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("RESUMING_EXECUTION"));
      m_bCurrentThreadSuspended = false;
      notify();
    }
  }

  /**
   * Cancel the execution of the tasks
   */
  @Override
  public void cancelExecution()
  {
    // Clear the suspended flag; the interrupted flag stops the running thread
    m_bCurrentThreadSuspended = false;

    if (m_curThread != null)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
                                     RCUResource.getMessage("CANCELLING_EXECUTION"));
      m_bCurrentThreadInterrupted = true;
    }

    m_model.getTaskContext().interruptSQLEngines();

    // Flag interruption of host commands
    m_model.getTaskContext().setHostCommandActionFlag(true);
  }

  /**
   * Get folder where all logs would be saved
   *
   * @return LoggingFolder
   */
  @Override
  public String getLoggingFolder() {
    return m_model.getLoggingFolder();
  }

  /**
   * Check if currently running thread is suspended. This method is typically
   * called by the currently running thread.
   *
   * @throws InterruptedException
   */
  public final void checkCurrentThreadSuspended() throws InterruptedException
  {
    // The unsynchronized read is a quick path. The loop inside the synchronized block re-checks
    // the flag so that spurious wakeups are handled.
    if (m_bCurrentThreadSuspended)
    {
      synchronized(this)
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
          RCUResource.getMessage("THREAD_SUSPENDING"));
        while (m_bCurrentThreadSuspended)
        {
          wait();
        }
      }
    }
  }

  /**
   * Check if currently running thread is suspended/interrupted. This method is
   * typically called by the currently running thread.
   *
   * @throws InterruptedException
   */
  public final void checkCurrentThreadStatus() throws InterruptedException
  {
    if (isCurrentThreadInterrupted())
    {
      throw new InterruptedException();
    }
    checkCurrentThreadSuspended();
  }

  /**
   * Member variables for the class
   */
  private TaskManager m_taskManager;
  private RCUModel    m_model;
  private TaskContext m_taskContext;

  /**
   * A handle to the object of the thread that is currently running
   */
  private Thread      m_curThread;

  /**
   * Flag whether currently running thread is suspended
   */
  private boolean     m_bCurrentThreadSuspended;

  /**
   * Flag whether currently running thread is interrupted
   */
  private boolean     m_bCurrentThreadInterrupted;
}
