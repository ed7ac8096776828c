package oracle.sysman.core.event.console.model.reevaluate;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;

/**
 * The common interface for all the reevalate subtasks. 
 * Each action task implementation is responsible for setting the ActionStatus 
 * object appropriately after evaluating the event.
 * 
 */
public interface ActionTask
{
  /**
   * Method defining the core steps of the task.
   */
  void executeTask();

  /**
   * Method to enable the action tasks to use an existing db connection.
   * @param conn The existing database connection
   */
  void setDatabaseConnection(Connection conn);

  /**
   * Messages, remediation steps and errors are saved into the ActionStatus object.
   * based on its execution.
   *  
   * @param actionStatus The ActionStatus object, which contains status, errors, action recommendations
   */
  void setActionStatusObject(ActionStatus actionStatus);

  /**
   * Common core event object, for which the task has to be executed.
   *  
   * @param event
   */
  void setReadOnlyEventObject(ReadOnlyEvent event);

  /**
   * Tasks receive the calling user's name through this setter.
   */
  void setUserName(String userName);


  /**
   * The description of the task to be used in the UI
   */
  public String getTaskDescription();

}
