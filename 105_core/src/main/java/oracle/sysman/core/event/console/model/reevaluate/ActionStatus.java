package oracle.sysman.core.event.console.model.reevaluate;

import java.util.List;

/**
 * Common utility interface to hold status messages, the status and potential errors 
 * encountered by the corresponding TaskSet.
 * Used during the re-evaluation of events
 *
 */

public interface ActionStatus
{
  /**
   * A short description of the reevaluate status to be displayed on the reevaluation UI.
   * 
   * @return The short description 
   */
  String getStatusSummary();
  /**
   * A short description of the reevaluate status to be displayed on the reevaluation UI.
   * 
   * @param statusSummary
   */
  void setStatusSummary(String statusSummary);
  /**
   * Holds the list of messages that were collected by the tasks.
   * 
   * @return List of messages that were collected.
   */
  List<String> getErrorMessages();
  /**
   * Defines the failure objects encountered by the tasks
   * 
   * @param failureInTasks
   */
  void setFailureInTasks(TaskSetFailureToken failureInTasks);
  
  /**
   * @return An enumeration defining the type of failure. Used by the UI to decide the appropriate icon for the task.
   */
  ActionStatusEnum getStatus();

  /**
   * Sets the status shown for the task. In ActionStatusImpl, setting ERROR also marks the failure
   * token as failed, so the token must be set first.
   */
  void setStatus(final ActionStatusEnum status);

  /**
   * Recommended remediation step shown alongside the status; tasks set it only on failure paths.
   */
  void setRecommendedAction(final String recommendedAction);

  /**
   * @return The object that encapsulates all errors encountered by the subtasks
   */
  TaskSetFailureToken getFailureInTasks();
}
