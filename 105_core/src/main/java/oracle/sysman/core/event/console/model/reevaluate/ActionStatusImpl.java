/*
 * Holds the mutable re-evaluation state that tasks share. The status starts as IN_PROGRESS, the
 * summary and recommended action start empty, and the message and recommendation lists start
 * empty. Tasks add to the message list in place through its getter. getStatusSummary falls back to
 * a localized text chosen by status when no summary has been set. Setting ERROR also flags the
 * attached TaskSetFailureToken, so the token has to be attached before any task can report an
 * error.
 */
package oracle.sysman.core.event.console.model.reevaluate;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.event.console.UIUtils;

/**
 * Implementation of the ActionStatus interface. Used during the re-evaluation
 * of events. See {@link ActionStatus}
 * 
 */
public class ActionStatusImpl implements ActionStatus
{
  /**
   * Message keys looked up through UIUtils for the fallback summary. They match the keys
   * ActionStatusEnum.getLabel uses.
   */
  private static final String MSG_STATUS_SUMMARY_IN_PROGRESS    = "STATUS_SUMMARY_IN_PROGRESS";    //$NON-NLS-1$
  private static final String MSG_EVENT_STATUS_SUMMARY_ERROR    = "STATUS_SUMMARY_ERROR";          //$NON-NLS-1$
  private static final String MSG_STATUS_SUMMARY_SUCCESSFUL     = "STATUS_SUMMARY_SUCCESSFUL";     //$NON-NLS-1$
  private static final String MSG_STATUS_SUMMARY_SKIPPED        = "STATUS_SUMMARY_SKIPPED";        //$NON-NLS-1$
  private static final String MSG_STATUS_SUMMARY_NA             = "STATUS_SUMMARY_NA";             //$NON-NLS-1$

  private ActionStatusEnum status                               = ActionStatusEnum.IN_PROGRESS;
  private String statusSummary                                  = "";
  private String recommendedAction                              = "";
  /**
   * Returned by reference from getErrorMessages, so tasks append to this very list.
   * setErrorMessages replaces it, and the list then holds informational lines as well as errors.
   */
  private List<String> errorMessages                            = new ArrayList<String>();
  private List<String> recommendations                          = new ArrayList<String>();
  /**
   * Starts null and is set only through setFailureInTasks. It must be set before setStatus(ERROR),
   * which dereferences it.
   */
  private TaskSetFailureToken failureInTasks;

  public ActionStatusImpl()
  {
  }

  /**
   * @see ActionStatus#getStatusSummary()
   */
  @Override
  public String getStatusSummary()
  {
    // A null or empty summary falls back on the status. For example, a summary of "" with status
    // SKIPPED gives the STATUS_SUMMARY_SKIPPED message, while any non-empty summary is returned
    // whatever the status.
    if (statusSummary == null || statusSummary.isEmpty())
    {
      if (status == ActionStatusEnum.IN_PROGRESS)
        return UIUtils.getUiMessage(MSG_STATUS_SUMMARY_IN_PROGRESS);
      else if (status == ActionStatusEnum.ERROR)
        return UIUtils.getUiMessage(MSG_EVENT_STATUS_SUMMARY_ERROR);
      else if (status == ActionStatusEnum.SUCCESSFUL)
        return UIUtils.getUiMessage(MSG_STATUS_SUMMARY_SUCCESSFUL);
      else if (status == ActionStatusEnum.SKIPPED)
        return UIUtils.getUiMessage(MSG_STATUS_SUMMARY_SKIPPED);
      else
        return UIUtils.getUiMessage(MSG_STATUS_SUMMARY_NA);
    }
    else
      return statusSummary;
  }

  /**
   * @see ActionStatus#setStatus(ActionStatusEnum status)
   */
  @Override
  public void setStatus(final ActionStatusEnum status)
  {
    this.status = status;
    // Only ERROR touches the token. A later setStatus(SUCCESSFUL) changes the status but does not
    // clear the failed flag.
    if (status == ActionStatusEnum.ERROR)
      failureInTasks.setFailed(true);
  }

  /**
   * @see ActionStatus#getStatus()
   */
  @Override
  public ActionStatusEnum getStatus()
  {
    return this.status;
  }

  public void setErrorMessages(final List<String> nls)
  {
    this.errorMessages = nls;
  }

  /**
   * @see ActionStatus#getErrorMessages()
   */
  @Override
  public List<String> getErrorMessages()
  {
    return this.errorMessages;
  }


  public void setRecommendations(final List<String> rs)
  {
    this.recommendations = rs;
  }


  public List<String> getRecommendations()
  {
    return this.recommendations;
  }

  /**
   * @see ActionStatus#setFailureInTasks(TaskSetFailureToken)
   */
  @Override
  public void setFailureInTasks(TaskSetFailureToken failureInTasks)
  {
      this.failureInTasks = failureInTasks;
  }

  /**
   * @see ActionStatus#getFailureInTasks()
   */
  @Override
  public TaskSetFailureToken getFailureInTasks()
  {
      return failureInTasks;
  }

  /**
   * @see ActionStatus#setStatusSummary(String)
   */
  @Override
  public void setStatusSummary(String statusSummary)
  {
    this.statusSummary = statusSummary;

  }

  /**
   * @see ActionStatus#setRecommendedAction(String recommendedAction)
   */
  @Override
  public void setRecommendedAction(String recommendedAction)
  {
    this.recommendedAction = recommendedAction;
  }


  /**
   * Not part of ActionStatus, so callers need this implementation type to read the recommended
   * action.
   */
  public String getRecommendedAction()
  {
    return this.recommendedAction;
  }


}
