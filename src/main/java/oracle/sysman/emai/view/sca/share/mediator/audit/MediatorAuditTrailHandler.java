/*
 * Mediator-specific audit trail handler, published under a page-scoped bean name, whose
 * initialization hooks and tree-node selection handler all take no action.
 */
package oracle.sysman.emai.view.sca.share.mediator.audit;

import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;
import oracle.sysman.emai.view.sca.share.audit.AuditTrailHandler;

public class   MediatorAuditTrailHandler  extends AuditTrailHandler{

    public static String BEAN_NAME = "emPageScope.mediator_audit_trail_handler";

	protected void initializeSCAData() {
	    
	}

	@Override
	public void handleNodeSelection(AuditTreeNode treeNode) {
	    
	    
	}


	protected void initializeTestData(){
	    
	}

}
