package oracle.sysman.emai.view.sca.share.audit;

import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;

/**
 * The Audit Trail is used in 4 primary SOA components:
 * 
 * 1. BPEL
 * 2. Mediator
 * 3. Decision
 * 4. Task
 * 
 * Each of these components has a tree view node, and also has a set of information that needs
 * to be displayed.
 */
public abstract class AuditTrailHandler {
  
  public static String BEAN_NAME = "audit_trail_handler";

  /**
   * Called with the selected tree node; implementations update the model behind the view.
   */
  public abstract void handleNodeSelection(AuditTreeNode selectedNode);
}
