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
    CLOSE_ON_COMPLETE
  }

  private String m_taskName;
  private String m_method;
  private String m_successMessage;
  private String m_failureMessage;
  private boolean m_refreshBasePage;
  private CloseDlgBehavior m_closeDlgBehavior;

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
}
