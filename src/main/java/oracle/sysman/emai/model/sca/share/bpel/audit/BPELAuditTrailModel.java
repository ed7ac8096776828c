package oracle.sysman.emai.model.sca.share.bpel.audit;

import java.util.List;
import java.util.Locale;

import oracle.sysman.emai.model.sca.share.audit.AuditTrailModel;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;
import oracle.sysman.emai.model.sca.share.bpel.BPELInstance;

/**
 * Audit trail model of a BPEL instance: the tree that BPELAuditTrailHelper builds from the
 * instance's audit trail XML, in the instance's locale.
 */
public class BPELAuditTrailModel extends AuditTrailModel
{
  private final Locale _locale;
  private List<AuditTreeNode> _tree;

  public BPELAuditTrailModel(BPELInstance instance)
  {
    _locale = instance.getLocale();
  }

  public Locale getLocale()
  {
    return _locale;
  }

  /**
   * Builds the tree from the audit trail XML.
   */
  public void loadTree(String auditTrailXML)
  {
    BPELAuditTrailValueObject valueObject = new BPELAuditTrailValueObject();
    valueObject.setAuditTrailXML(auditTrailXML);
    BPELAuditTrailHelper helper = new BPELAuditTrailHelper(this);
    helper.setAuditTrailValueObject(valueObject);
    _tree = helper.buildAuditTreeModel();
  }

  @Override
  public List<AuditTreeNode> getTree()
  {
    return _tree;
  }
}
