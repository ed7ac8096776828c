package oracle.sysman.emdrep.jobs;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The Runtime Context required by the Job System dispatchers.
 * 
 */
public interface DispatcherContext {
  /**
   * Gets a connection for the worker to use.
   * @param workerName - the worker number requesting the connection
   * @return a connection for the dispatcher to use.
   */
  public Connection getWorkerConnection(String workerName) throws SQLException;

  /**
   * Queues up a incomplete status for the provided step.
   * @param stepId - the Id of the step that could not be started
   * @param stepStatus - the step status to be queued
   */
  public void queueIncompleteStepStatus(long stepId, StepReturnStatus stepStatus);

  /**
   * Initializes the provided JobSTep with the context required for execution.
   * @param step - the step to initialize
   */
  public void initializeStepContext(JobStep step);

}// end of interface
