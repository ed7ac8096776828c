/*
 * Stand-in for the application-development framework's task flow context, as
 * ViewPortContext.getTaskFlowContext() gives it. Task flows are not rebuilt: a view runs in none.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adf.controller;

public class TaskFlowContext {
  /** The task flow's id; null, as views run in no task flow here. */
  public TaskFlowId getTaskFlowId() {
    return null;
  }
}
