package oracle.sysman.emai.view.soa.instance.auditTrail;

import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * BPMN tree nodes expose their children under "children", not "kids" like the other views.
 */
public class BPMNAuditTrailView extends ComponentAuditTrailView {
	public final static String BEAN_NAME = "viewScope.emai_view_soa_BPMNAuditTrailView";
	private static final Logger s_log = Logger.getLogger(BPMNAuditTrailView.class);

	private static final String CHILD_PROPERTY_NAME = "children";
	
	public BPMNAuditTrailView() {
		s_log.finest("### BPMNAuditTrailView");
	}
	
	/*
	 * Returns Trinidad Tree Model for BPMN Audit Trail
	 */
	public TreeModel getTreeModel() {
		s_log.finest("### getTreeModel"+updateModel);
		// Built once per setAuditTrail call; the disclosure state of the tree is not reset here.
		if (updateModel){
			setTreeModel();
			updateModel=false;
		}
		return _auditTree;
	}
	
	/*
	 * makes a call to Model layer to retrieve set of nodes for BPMN Audit Trail.
	 * converts it into tree model.
	 */
	private void setTreeModel(){
		_auditTree = new ChildPropertyTreeModel(model.getBPMNAuditTrail(), CHILD_PROPERTY_NAME);		
	}

}
