/*
 * Stand-in for the web UI framework's oracle.adf.controller.binding.TaskFlowBindingAttributes, the
 * attributes of a task flow region bound at run time (the task flows themselves are not rebuilt).
 * Not served by any registry: only what this project's code uses, written from the callers.
 */
package oracle.adf.controller.binding;

import oracle.adf.controller.TaskFlowId;

public class TaskFlowBindingAttributes
{
  private String _id;
  private TaskFlowId _taskFlowId;
  private String _parametersMap;

  /** The id of the region that shows the task flow. */
  public void setId(String id)
  {
    _id = id;
  }

  /** The task flow that the region runs. */
  public void setTaskFlowId(TaskFlowId taskFlowId)
  {
    _taskFlowId = taskFlowId;
  }

  /** The EL expression of the map of the task flow's input parameters. */
  public void setParametersMap(String parametersMap)
  {
    _parametersMap = parametersMap;
  }
}
