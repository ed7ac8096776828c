/*
 * Topology view for a scheduler chain that passes chain owner, name, mode, refresh time and randId
 * through to the SchChainTopoModelImpl it gets from ViewImpl. refresh rebuilds the model's data,
 * then reloads the view. getCustomParams builds a parameter map from the current page context.
 */
package oracle.sysman.db.security.ui.chain;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.security.model.chain.SchChainTopoModelImpl;
import oracle.sysman.emSDK.core.topology.ui.adfintg.ViewImpl;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

public class SchChainTopoViewImpl extends ViewImpl {

	public final static String BEAN_NAME = "db_chain_view_SchChainTopoViewImpl";

	public SchChainTopoViewImpl() {
	}

	public SchChainTopoModelImpl getTopoModel() {
		// The cast throws ClassCastException if the inherited model is of any other type.
		return (SchChainTopoModelImpl) getModel();
	}
	
	public void refresh() {
		SchChainTopoModelImpl topoModel = getTopoModel();
		// The model is initialized before reloadData so that the view reloads from the rebuilt
		// data rather than the stale data.
		topoModel.initializeData();
		
		reloadData();
	}

	public String getTargetName() {
		return EMContext.getCurrentEMContext().getPageContext().getName();
	}

	public String getTargetType() {
		return EMContext.getCurrentEMContext().getPageContext().getType();
	}
	
	public String getChainOwner() {
		return getTopoModel().getChainOwner();
	}
	
	public String getChainName() {
		return getTopoModel().getChainName();
	}
	
	public void setChainOwner(String chainOwner) {
		getTopoModel().setChainOwner(chainOwner);
	}
	
	public void setChainName(String chainName) {
		getTopoModel().setChainName(chainName);
	}
			
	public String getRefreshTime() {
		return getTopoModel().getRefreshTime();
	}
	
	public String getMode() {
		return getTopoModel().getChainDS().getOMode();
	}
	
	public void setMode(String mode) {
		getTopoModel().getChainDS().setOMode(mode);
	}
	
	public Map<String,Object> getCustomParams(){
		
		EMContext emContext = EMContext.getCurrentEMContext();
		ContextObject pageContext = emContext.getPageContext();
		String targetName = pageContext.getName();
		String targetType = pageContext.getType();
		
		// Besides returning the target name and type, this records them on the view.
		setTargetName(targetName);
		setTargetType(targetType);
		
		// Entries are cast straight from the page parameter map, so a value of another type throws
		// ClassCastException. An absent key yields null, which HashMap stores as is.
		String chainOwner = (String) pageContext.getParamMap().get("chainOwner");
		String chainName = (String) pageContext.getParamMap().get("chainName");
		Integer randId = (Integer) pageContext.getParamMap().get("randId");
		
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("targetName", targetName);
		map.put("targetType", targetType);
		map.put("chainOwner", chainOwner);
		map.put("chainName", chainName);
		map.put("randId", randId);
		return map;
	}

	
	public void setRandId(Integer randId) {
		getTopoModel().setRandId(randId);
	}
	
	public Integer getRandId() {
		return getTopoModel().getRandId();
	}
}
