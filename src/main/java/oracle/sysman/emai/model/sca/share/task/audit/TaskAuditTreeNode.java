package oracle.sysman.emai.model.sca.share.task.audit;

import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;

/**
 * We use this to provide a custom AuditTreeNode so that we can iterate and 
 * render the different extra info on a auditTree for a task node.
 */

public class TaskAuditTreeNode extends AuditTreeNode
{

  /**
   * Task-specific tree node type, so task nodes can be told apart from generic audit nodes.
   */
  public TaskAuditTreeNode(String aName)
  {
    super(aName);
  }
}
