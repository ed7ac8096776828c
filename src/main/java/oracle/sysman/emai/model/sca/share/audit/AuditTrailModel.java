/*
 * Default audit trail model in which getTree and getInstanceDN return null and updateModel and
 * initialize do nothing, so subclasses override what they need.
 */
package oracle.sysman.emai.model.sca.share.audit;

import java.util.List;

import oracle.sysman.emai.model.sca.share.blocks.InstanceDN;

public abstract class AuditTrailModel {

  public List<AuditTreeNode> getTree() {
    return null;
  }

  public void updateModel(AuditTreeNode nodeSelected) {
  }

  public InstanceDN getInstanceDN(String dnValue) {
    return null;
  }

  public void initialize() {
  }

}
