/*
 * Stand-in for the application-development framework's task flow id, as
 * TaskFlowContext.getTaskFlowId() gives it. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.controller;

public class TaskFlowId {
  private final String _documentName;
  private final String _localId;

  public TaskFlowId(String localId) {
    this(null, localId);
  }

  /** The task flow of that local id in its definition document (the document is not read here). */
  public TaskFlowId(String documentName, String localId) {
    _documentName = documentName;
    _localId = localId;
  }

  /** The id of a task flow written as DOCUMENT#LOCAL_ID (or the local id alone). */
  public static TaskFlowId parse(String id) {
    int hash = id.indexOf('#');
    return new TaskFlowId(hash < 0 ? null : id.substring(0, hash), id.substring(hash + 1));
  }

  public String getLocalTaskFlowId() {
    return _localId;
  }

  /** DOCUMENT#LOCAL_ID, or the local id alone when no document is named. */
  public String getFullyQualifiedName() {
    return _documentName == null ? _localId : _documentName + "#" + _localId;
  }
}
