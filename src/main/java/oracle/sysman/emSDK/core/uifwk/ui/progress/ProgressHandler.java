package oracle.sysman.emSDK.core.uifwk.ui.progress;

import javax.faces.context.FacesContext;

/**
 * A task that the console's progress dialog runs: the method (an EL method expression) that does
 * the work, its title, the messages shown when it ends, and how the dialog closes.
 */
public class ProgressHandler
{
  /** How the progress dialog closes once the task ends. */
  public enum CloseDlgBehavior
  {
    CLOSE_ON_COMPLETE, NONE
  }

  /** Where the task stands; the dialog closes, as its close behaviour says, once it completes. */
  public enum Status
  {
    RUNNING,
    COMPLETED,
    FAILED
  }

  private String m_taskName;
  private String m_method;
  private String m_successMessage;
  private String m_failureMessage;
  private boolean m_refreshBasePage;
  private CloseDlgBehavior m_closeDlgBehavior;
  private String m_currentMessage;
  private long m_value;
  private long m_maximum;
  private Status m_status;
  private String m_successAction;
  private Class[] m_argTypes;
  private Object[] m_args;
  private boolean m_cancelButtonVisible = true;
  private boolean m_displayAllProgressTexts;
  private String m_onDlgCloseMethod;
  private String m_onCancelMethod;

  /** The value at which the task is complete, against which the dialog shows the progress. */
  public void setMaximum(long maximum)
  {
    m_maximum = maximum;
  }

  public long getMaximum()
  {
    return m_maximum;
  }

  public void setTaskName(String taskName)
  {
    m_taskName = taskName;
  }

  /** The EL method expression that runs the task, such as #{bean.method}. */
  public void setMethod(String method)
  {
    m_method = method;
  }

  public void setSuccessMessage(String successMessage)
  {
    m_successMessage = successMessage;
  }

  public String getSuccessMessage()
  {
    return m_successMessage;
  }

  public String getFailureMessage()
  {
    return m_failureMessage;
  }

  public void setFailureMessage(String failureMessage)
  {
    m_failureMessage = failureMessage;
  }

  /** Whether the page that launched the task is refreshed when it ends. */
  public void setRefreshBasePage(boolean refreshBasePage)
  {
    m_refreshBasePage = refreshBasePage;
  }

  public void setCloseDlgBehavior(CloseDlgBehavior closeDlgBehavior)
  {
    m_closeDlgBehavior = closeDlgBehavior;
  }

  /**
   * Hands the task to the progress dialog of the current session, which runs it.
   */
  public void launchProgress()
  {
    FacesContext.getCurrentInstance().getExternalContext().getSessionMap()
      .put(ProgressHandler.class.getName(), this);
  }

  /**
   * The task that launchProgress handed to the progress dialog of the current session, for the
   * method that runs it to report on; null when none was launched.
   */
  public static ProgressHandler getStoredProgressHandler()
  {
    return (ProgressHandler)FacesContext.getCurrentInstance().getExternalContext().getSessionMap()
      .get(ProgressHandler.class.getName());
  }

  /** The message that the dialog shows for the step that runs now. */
  public void setCurrentMessage(String currentMessage)
  {
    m_currentMessage = currentMessage;
  }

  /** The progress that the dialog shows. */
  public void setValue(long value)
  {
    m_value = value;
  }

  public long getValue()
  {
    return m_value;
  }

  public void setStatus(Status status)
  {
    m_status = status;
  }

  public Status getStatus()
  {
    return m_status;
  }

  /** The navigation outcome once the task has completed. */
  public void setSuccessAction(String successAction)
  {
    m_successAction = successAction;
  }

  public String getSuccessAction()
  {
    return m_successAction;
  }

  /** The parameter types of the task's method, and the arguments that it is called with. */
  public void setArgTypes(Class[] argTypes)
  {
    m_argTypes = argTypes;
  }

  public void setArgs(Object[] args)
  {
    m_args = args;
  }

  /** Whether the dialog offers to cancel the task. */
  public void setCancelButtonVisible(boolean cancelButtonVisible)
  {
    m_cancelButtonVisible = cancelButtonVisible;
  }

  /** Whether the dialog keeps each message of the task rather than only the current one. */
  public void setDisplayAllProgressTexts(boolean displayAllProgressTexts)
  {
    m_displayAllProgressTexts = displayAllProgressTexts;
  }

  /** The EL method expression called when the dialog closes. */
  /** The EL method expression run when the user cancels the task. */
  public void setOnCancelMethod(String onCancelMethod)
  {
    m_onCancelMethod = onCancelMethod;
  }

  public void setOnDlgCloseMethod(String onDlgCloseMethod)
  {
    m_onDlgCloseMethod = onDlgCloseMethod;
  }
}
