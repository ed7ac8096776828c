/*
 * Builds the audit trail tree for one mediator instance, hands it to the shared audit trail tree
 * bean, and holds properties and tracking fields for the flow page. Initialization fetches the
 * tree through MediatorAuditTrailHelper using the model's locator and locale. getAuditTreeModel
 * asks the helper again for a fresh list on each call.
 */
package oracle.sysman.emai.model.sca.composite.component.mediator;

import java.util.List;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.common.AuditTrailTree;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;
import oracle.sysman.emai.model.sca.share.mediator.audit.MediatorAuditTrailHelper;

public class MediatorFlowModel extends SCAObject
{

	// ================================================================
	// CONSTANTS
	// ================================================================
	
	// static fields
	public static String  BEAN_NAME = "emPageScope.mediator_flow_model";
	
	// ================================================================
	// INSTANCE VARIABLES
	// ================================================================


	private String selection = "";
	private String flow = "";
	private List<AuditTreeNode> _treeList = null;


	private List _tfields = null;

	private List _properties = null;
	
	/**
	 * Package-private guard checked by initializeSCAData; the work runs only while it is false.
	 */
	boolean initialized = false;
	
	/**
	 *  This method initialize the flow
	 */
	@Override
	public void initializeSCAData()
	{
		if(!initialized)
		{
			try
			{

				
				//// >>>>>>>>>>>>>>> DEMO data INIT
				
				// just a simple stub
				System.out.println("DEBUG: MediatorFlowModel initiallizing ...");
				
				_treeList = new MediatorAuditTrailHelper().getAuditTreeModel("instance_1000", getLocator(), getLocale());
				
				// The bean is fetched by name from page scope. If the lookup yields null, setData
				// throws and the catch below only prints the stack trace, leaving _treeList built
				// but not handed over.
				AuditTrailTree auditTrailTree  = (AuditTrailTree) EMObjectUtil.getEMObject("emPageScope.emas_model_tree_AuditTrail");
                auditTrailTree.setData(_treeList);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public List<AuditTreeNode> getAuditTreeModel() {
		return new MediatorAuditTrailHelper().getAuditTreeModel("instance_1000", getLocator(), getLocale());
	}
	
	public List getProperties() {
		return _properties;
	}

	public void setProperties(List properties) {
		this._properties = properties;
	}
	
	public List getTrackingFields() {
		return _tfields;
	}

	public void setTrackingFields(List trackingFields) {
		this._tfields = trackingFields;
	}
}
