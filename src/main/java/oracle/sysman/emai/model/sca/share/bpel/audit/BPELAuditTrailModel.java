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
  private BPELInstanceInfo _instanceInfo;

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
    _instanceInfo = helper.getInstanceInfo();
  }

  /**
   * The payload that the tree's payload node of this key stands for; null before the tree is
   * loaded or for an unknown key.
   */
  public String getPayload(String key)
  {
    return _instanceInfo == null ? null : _instanceInfo.getPayload(key);
  }

  @Override
  public List<AuditTreeNode> getTree()
  {
    return _tree;
  }
}
