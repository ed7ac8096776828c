package oracle.sysman.emai.view.soa.instance.auditTrail;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.instance.auditTrail.ComponentAuditTrailModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Unlike the BPEL and mediator views, this one leaves the tree's disclosure state as it was.
 */
public class DecisionAuditTrailView extends ComponentAuditTrailView {
	public final static String BEAN_NAME = "viewScope.emai_view_soa_DecisionAuditTrailView";
	private static final Logger s_log = Logger.getLogger(DecisionAuditTrailView.class);
	
	
	public DecisionAuditTrailView() {
		s_log.finest("### DecisionAuditTrailView");
	}
	
	public ComponentAuditTrailModel getModel() {
		return model;
	}
	public void setModel(ComponentAuditTrailModel model) {
		s_log.finest("### setModel"+model);
		this.model = model;
	}
	
	/*
	 * Returns Trinidad Tree Model for Decision Audit Trail
	 */
	
	public TreeModel getTreeModel() {
		s_log.finest("### getTreeModel"+updateModel);
		// Rebuilt only once per setAuditTrail call; later calls return the cached model.
		if (updateModel){
			setTreeModel();
			updateModel=false;
		}
		return _auditTree;
	}
	
	/*
	 * makes a call to Model layer to retrieve set of nodes for Decision Audit Trail.
	 * converts it into tree model.
	 */
	private void setTreeModel(){
		// Decision nodes expose their children under "kids".
		_auditTree = new ChildPropertyTreeModel(model.getDecisionAuditTrail(), "kids");
	}
	
		
	
}
