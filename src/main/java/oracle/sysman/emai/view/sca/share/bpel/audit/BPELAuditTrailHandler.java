/*
 * Links audit tree node selection on the BPEL instance page to the BPEL audit trail model. On each
 * selection the model is read from the shared component instance in view scope and updated with
 * the chosen node.
 */
package oracle.sysman.emai.view.sca.share.bpel.audit;

import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;
import oracle.sysman.emai.model.sca.share.bpel.BPELInstance;
import oracle.sysman.emai.model.sca.share.bpel.audit.BPELAuditTrailModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.view.sca.share.audit.AuditTrailHandler;

public class BPELAuditTrailHandler extends AuditTrailHandler {

    public static String BEAN_NAME = "emPageScope.bpel_audit_trail_handler";
    
    /**
     * Both initialization hooks are empty, so this handler loads no data of its own.
     */
    protected void initializeSCAData()
  {
  }
    
    protected void initializeTestData()
    {
    }

    @Override
    public void handleNodeSelection(AuditTreeNode selectedNode)
    {
		BPELAuditTrailModel myBPELAuditTrailModel = getAuditTrailModel();
        myBPELAuditTrailModel.updateModel(selectedNode);
    }
    
    public BPELAuditTrailModel getAuditTrailModel()
    {
		// The cast requires getAuditTrail on the shared BPELInstance to return a
		// BPELAuditTrailModel.
		BPELInstance componentModel = (BPELInstance) AppModelUtil.getModel("viewScope.bpel_ComponentInstance").getSharedModel();
		return (BPELAuditTrailModel) componentModel.getAuditTrail();
    }
}
