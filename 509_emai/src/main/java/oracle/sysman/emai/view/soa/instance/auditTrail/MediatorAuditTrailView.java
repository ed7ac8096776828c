package oracle.sysman.emai.view.soa.instance.auditTrail;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.instance.auditTrail.ComponentAuditTrailModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Mediator view; rebuilds the tree and discloses all non-text nodes whenever updateModel is set.
 */
public class MediatorAuditTrailView extends ComponentAuditTrailView {
	public final static String BEAN_NAME = "viewScope.emai_view_soa_MediatorAuditTrailView";
	private static final Logger s_log = Logger.getLogger(MediatorAuditTrailView.class);
	
	
	public MediatorAuditTrailView() {
		s_log.finest("### MediatorAuditTrailView");
	}
	
	public ComponentAuditTrailModel getModel() {
		return model;
	}
	public void setModel(ComponentAuditTrailModel model) {
		s_log.finest("### setModel"+model);
		this.model = model;
	}
	
	/*
	 * Returns Trinidad Tree Model for Mediator Audit Trail
	 */
	
	public TreeModel getTreeModel() {
		s_log.finest("### getTreeModel"+updateModel);
		if (updateModel){
			setTreeModel();
			updateModel=false;
		}
		return _auditTree;
	}
	
	/*
	 * makes a call to Model layer to retrieve set of nodes for Mediator Audit Trail.
	 * converts it into tree model.
	 */
	private void setTreeModel(){
		// The model's list is passed straight through, so the new tree model is always non-null
		// and the disclosure state is always reset.
		_auditTree = new ChildPropertyTreeModel(model.getMediatorAuditTrail(), "kids");
		// Clears the disclosure set left from the previous tree before setTreeState builds a new
		// one.
		if (_richTree!=null && _richTree.getDisclosedRowKeys()!=null){
			_richTree.getDisclosedRowKeys().clear();
		}
		if (_auditTree!=null) {
			setTreeState(_auditTree, _richTree);
		}
	}
	
		
	
}
