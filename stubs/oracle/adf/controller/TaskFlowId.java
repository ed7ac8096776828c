/*
 * Stand-in for the application-development framework's task flow id, as
 * TaskFlowContext.getTaskFlowId() gives it. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.controller;

public class TaskFlowId {
  private final String _localId;

  public TaskFlowId(String localId) {
    _localId = localId;
  }

  /** The task flow of that local id in its definition document (the document is not read here). */
  public TaskFlowId(String documentName, String localId) {
    this(localId);
  }

  /** The id of a task flow written as DOCUMENT#LOCAL_ID (or the local id alone). */
  public static TaskFlowId parse(String id) {
    return new TaskFlowId(id.substring(id.indexOf('#') + 1));
  }

  public String getLocalTaskFlowId() {
    return _localId;
  }
}
