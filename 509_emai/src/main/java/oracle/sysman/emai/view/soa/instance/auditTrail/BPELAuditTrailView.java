/*
 * Backs the BPEL audit trail view with a tree of audit nodes, a payload popup and a pretty-printed
 * raw audit trail. getTreeModel rebuilds the Trinidad tree only after the inherited setAuditTrail
 * sets updateModel, then clears the flag so later calls return the cached tree. The rebuild resets
 * the RichTree's disclosed keys and expands every non-text node through setTreeState. initialize
 * fills _payload from the popup source's payload text, or fetches it from PayloadModel by detail
 * id and strips the text before the marker, then pretty prints it.
 */
package oracle.sysman.emai.view.soa.instance.auditTrail;

import java.util.List;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.util.BPELPrettyPrint;
import oracle.sysman.emai.model.soa.instance.auditTrail.AuditTreeNode;
import oracle.sysman.emai.model.soa.instance.auditTrail.bpel.PayloadModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class BPELAuditTrailView extends ComponentAuditTrailView {
	public final static String DETAIL_ID = "source.attributes.detailId";
	public final static String PAYLOAD_TEXT = "source.attributes.payloadText";
	public final static String BPEL_PAYLOAD = "#BPEL_PAYLOAD#:";
	public final static String BEAN_NAME = "viewScope.emai_view_soa_BPELAuditTrailView";
	private static final Logger s_log=Logger.getLogger(BPELAuditTrailView.class);
	
	
	public BPELAuditTrailView() {
		s_log.finest("### BPELAuditTrailView");
	}
	
	/*
	 * Returns Trinidad Tree Model for BPEL Audit Trail
	 * 
	 */
	public TreeModel getTreeModel() {
		s_log.finest("### getTreeModel"+updateModel);
		// Rebuilds once per setAuditTrail call; if the rebuild finds no list, the previous tree
		// (or null after clearCache) is returned.
		if (updateModel){
			setTreeModel();
			updateModel=false;
		}
		return _auditTree;
	}
	
	/*
	 * makes a call to Model layer to retrieve set of nodes for Bpel Audit Trail.
	 * converts it into tree model.
	 */
	private void setTreeModel(){
		List<AuditTreeNode> treeList = model.getBPELAuditTrail();
		// A null list skips the whole rebuild, so neither the tree nor the disclosure state
		// changes.
		if (treeList!=null){
			_auditTree = new ChildPropertyTreeModel(treeList, "kids");
			// Drops expansion keys of the previous tree before setTreeState installs a fresh key
			// set for the new one.
			if (_richTree!=null && _richTree.getDisclosedRowKeys()!=null){
				_richTree.getDisclosedRowKeys().clear();
			}
			if (_auditTree!=null) {
				setTreeState(_auditTree, _richTree);
			}
			
		}		
	}
	
	/*
	 * intialize method for popup
	 */
	public void initialize(PopupFetchEvent event){
		_payload=null;
		if (s_log.isFinestEnabled()) s_log.finest("### BPELPayloadlView initialize");
		_payload = (String)AdfUtil.resolveVariable(PAYLOAD_TEXT);
		// Falls back to a server fetch only when the inline text is null or empty; with no detail
		// id, _payload stays as resolved.
		if (_payload==null || _payload.length()==0){				
		    String detailId = (String)AdfUtil.resolveVariable(DETAIL_ID);
		    if (detailId!=null){
		    	//Retrieve payload from server
		    	PayloadModel payloadModel = (PayloadModel) EMObjectUtil.getEMObject("viewScope.emai_model_soa_auditTrail_PayloadModel");
		    	String result = payloadModel.getBPELPayload(selectedSoaInfra,_componentName,instanceID,detailId,s_log);
		    	// A result without the marker leaves _payload unchanged, so the popup shows the
		    	// resolved (empty or null) text.
		    	if (result!=null){
		    		//Process result and remove unwanted text.
		    		parseResult(result);
		    	}
		    }
			
		}
		// If conversion throws, the assignment is skipped and _payload keeps the unformatted text.
		try {
		_payload= BPELPrettyPrint.convert(_payload);
		}catch (Exception ex){
			//Ignore
		}
	}
	
	/**
	 * Keeps the trimmed text after the first BPEL_PAYLOAD marker, e.g. "x#BPEL_PAYLOAD#: <a/> "
	 * gives "<a/>"; without the marker _payload is left as it was.
	 */
	public void parseResult (String result){
		int i=result.indexOf(BPEL_PAYLOAD);
		
		if (i!=-1 ){
			_payload = result.substring(i+BPEL_PAYLOAD.length()).trim();
		}
	}
	
	public String getPayload(){
		return _payload;
	}
	
	/**
	 * @return the audit trail xml, pretty printed when possible
	 */
	public String getPrettyAuditTrail(){
		String auditTrail= model.getAuditTrail();
		// On failure auditTrail still holds the model's raw text, which is returned as is.
		try {
			auditTrail= BPELPrettyPrint.convert(auditTrail);
		}catch (Exception ex){
			//Just ignore pretty printing outcome
		}
		
		return auditTrail;
	}
}
