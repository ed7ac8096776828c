package oracle.sysman.assistants.rcu.backend.task;

import java.io.File;

import oracle.sysman.assistants.common.task.Action;
import oracle.sysman.assistants.common.task.ActionFailedException;
import oracle.sysman.assistants.common.task.Progressor;
import oracle.sysman.assistants.common.task.Task;
import oracle.sysman.assistants.common.task.TaskExecutionException;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.util.StatusListener;

/**
 * A task of one component: it builds its actions (initActions) and runs them in order, telling
 * the progressor and the status listener, and marking the checkpoints that a subclass keeps.
 * Actions already done in the run being resumed are passed over.
 */
public abstract class AbstractCompTask implements Task
{
  protected String m_componentId;
  protected RCUModel m_model;
  protected Action[] m_actions = null;
  protected StatusListener m_statusListener;
  protected Progressor m_progressor;

  public AbstractCompTask(String componentId, RCUModel model)
  {
    m_componentId = componentId;
    m_model = model;
    m_statusListener = model.getStatusListener();
  }

  /**
   * Builds m_actions.
   */
  public abstract void initActions();

  /** called when an action has completed */
  public void doActionCheckpoint()
  {
  }

  /** called before the first action */
  public void doTaskCheckpointBegin()
  {
  }

  /** called after the last action */
  public void doTaskCheckpointEnd()
  {
  }

  /** called when an action failed */
  public void doTaskCheckpointFailed()
  {
  }

  /**
   * True for an action that the run being resumed has already done.
   */
  public boolean actionCompletedInPreviousRun(int actionNumber)
  {
    return false;
  }

  public String getComponentId()
  {
    return m_componentId;
  }

  public Action[] getActions()
  {
    if (m_actions == null)
      initActions();
    if (m_actions == null)
      m_actions = new Action[0];
    return m_actions;
  }

  public void setProgressor(Progressor progressor)
  {
    m_progressor = progressor;
  }

  /**
   * The log file of the component's scripts, in the log folder.
   */
  public String getLogFileName()
  {
    return LoggingManager.getLogDirectory() + File.separator + m_componentId.toLowerCase() + ".log";
  }

  public void updateProgress(int units)
  {
    if (m_progressor != null)
      m_progressor.progress(units);
  }

  public void updateProgressByPercentage(int percentage)
  {
    updateProgress(getProgressUnits() * percentage / 100);
  }

  public void execute() throws TaskExecutionException
  {
    if (m_statusListener != null)
      m_statusListener.startedTask(m_componentId, getDisplayName());
    Action[] actions = getActions();
    doTaskCheckpointBegin();
    for (int i = 0; i < actions.length; i++)
    {
      if (actionCompletedInPreviousRun(i))
      {
        updateProgressByPercentage(actions[i].getProgressPercentage());
        continue;
      }
      String actionName = actions[i].getClass().getSimpleName();
      if (m_statusListener != null)
        m_statusListener.startedAction(m_componentId, actionName, null);
      boolean success;
      try
      {
        success = actions[i].perform();
      }
      catch (ActionFailedException e)
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Action failed: " + e.getMessage(), e);
        doTaskCheckpointFailed();
        if (m_statusListener != null)
        {
          m_statusListener.completedAction(m_componentId, actionName, false, e);
          m_statusListener.completedTask(m_componentId, false, e);
        }
        throw new TaskExecutionException(e.getMessage());
      }
      if (!success)
      {
        doTaskCheckpointFailed();
        if (m_statusListener != null)
        {
          m_statusListener.completedAction(m_componentId, actionName, false, (String) null);
          m_statusListener.completedTask(m_componentId, false, (String) null);
        }
        throw new TaskExecutionException(getDisplayName());
      }
      updateProgressByPercentage(actions[i].getProgressPercentage());
      doActionCheckpoint();
      if (m_statusListener != null)
        m_statusListener.completedAction(m_componentId, actionName, true, (String) null);
    }
    doTaskCheckpointEnd();
    if (m_statusListener != null)
      m_statusListener.completedTask(m_componentId, true, (String) null);
  }
}
