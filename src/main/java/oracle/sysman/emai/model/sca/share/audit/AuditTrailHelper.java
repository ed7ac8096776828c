package oracle.sysman.emai.model.sca.share.audit;

import java.util.List;

/**
 * Builds the audit tree nodes from an <code>AuditTrailValueObject</code>.
 */
public abstract class AuditTrailHelper {

  // INSTANCE VARIABLES
  //
  protected AuditTrailValueObject auditTrailValueObject;

  /**
   * Must be set before buildAuditTreeModel, which builds from this object.
   */
  public void setAuditTrailValueObject(AuditTrailValueObject anAuditTrailValueObject) {
    this.auditTrailValueObject = anAuditTrailValueObject;
  }

  /**
   * Build the tree model collection. All tree nodes must extend from {@code AuditTreeNode}
   *
   *  @return <code>List</code> of <code>AuditTreeNodes</code> up most level in the
   * tree.  There is normally only one node in the list, with depth of tree off
   * that node.
   */
  public abstract java.util.List buildAuditTreeModel();
}
