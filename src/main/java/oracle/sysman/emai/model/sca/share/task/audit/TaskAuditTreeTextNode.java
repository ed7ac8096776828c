package oracle.sysman.emai.model.sca.share.task.audit;

import oracle.sysman.emai.model.sca.share.audit.AuditTreeTextNode;

/**
 * We use this to provide a custom AuditTreeNode so that we can iterate and 
 * render the different extra info on a auditTree for Task activity info node.
 */
public class TaskAuditTreeTextNode extends AuditTreeTextNode 
{
  private String nodeStyle = "font:12px verdana;padding-top:0px;padding-bottom:3px;line-height:17px;";
  
  /**
   * nodeStyle is held by this class, but the constructor only passes the name on.
   */
  public TaskAuditTreeTextNode(String aName)
  {
    super(aName);
  }
}
