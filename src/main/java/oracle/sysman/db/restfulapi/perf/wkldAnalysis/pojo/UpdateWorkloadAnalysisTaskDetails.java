/*
 * Wraps the type-specific update. validate requires it and then runs the check of whichever
 * subclass Jackson chose from taskTypeName, so the task type decides the rules.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * The request to update a workload analysis task: its schedule, by task type.
 */
public class UpdateWorkloadAnalysisTaskDetails
{
  UpdateTaskTypeDetails taskTypeDetails;

  public void setTaskTypeDetails(UpdateTaskTypeDetails taskTypeDetails)
  {
    this.taskTypeDetails = taskTypeDetails;
  }

  public UpdateTaskTypeDetails getTaskTypeDetails()
  {
    return taskTypeDetails;
  }

  public void validate() throws IllegalArgumentException
  {
    // Must come before the next line, which calls validate on taskTypeDetails.
    PerfUtils.validateRequiredParameter("taskTypeDetails", taskTypeDetails);
    taskTypeDetails.validate();
  }
}
