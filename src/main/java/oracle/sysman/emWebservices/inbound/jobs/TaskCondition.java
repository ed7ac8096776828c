package oracle.sysman.emWebservices.inbound.jobs;

import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;

/**
 * Enumeration containing the valid options for the UI implementation of a task condition.
 * This extends the internal TaskCondition to add a mapping to external/internal values
 */
public enum TaskCondition 
{
  /** Run the task regardless of the parent task's status. */
  ALWAYS(oracle.sysman.emdrep.jobs.multitask.TaskCondition.ALWAYS),
  /** Run the next task if the parent task succeeded. */
  SUCCESS(oracle.sysman.emdrep.jobs.multitask.TaskCondition.SUCCESS),
  /** Run the next task only if the previous task failed. */
  FAILURE(oracle.sysman.emdrep.jobs.multitask.TaskCondition.FAILURE),
  /** Run the next task only if the previous task was aborted.*/
  ABORT(oracle.sysman.emdrep.jobs.multitask.TaskCondition.ABORT);

  private final oracle.sysman.emdrep.jobs.multitask.TaskCondition m_condition;
  
  private TaskCondition(oracle.sysman.emdrep.jobs.multitask.TaskCondition condition)
  {
    m_condition = condition;
  }

  /**
   * Map this TaskCondition to the equivalent condition
   */
  public oracle.sysman.emdrep.jobs.multitask.TaskCondition mapToInternal() throws JobServiceFault
  {
    return m_condition;
  }

  /**
   * Map the supplied internal TaskCondition to the equivalent enumeration
   */
  public static TaskCondition mapToExternal(oracle.sysman.emdrep.jobs.multitask.TaskCondition condition) throws JobServiceFault
  {
    // Looks up the external constant by a linear search over the wrapped internal values. A null
    // condition throws NullPointerException when the fault message is built.
    for (TaskCondition extValue : values())
    {
      if (extValue.m_condition.equals(condition))
      {
        return extValue;
      }
    }
    // Internal conditions that have no external constant are reported as unsupported rather than
    // mapped to a default.
    throw new JobServiceFault("TASK_COND_NOT_SUP_FMT", JobServiceMsg.class.getName(), condition.toString());
  }

}
