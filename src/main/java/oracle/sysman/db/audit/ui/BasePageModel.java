/*
 * Abstract base for audit policy page models: subclasses supply initializeData and saveData, while
 * the shared helpers fetch the page-flow AuditPolicyModel, expose a message bundle for the client
 * locale, and turn string arrays and lists into JSF SelectItem lists. The initialized flag is only
 * stored here; callers set and read it.
 */
package oracle.sysman.db.audit.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.db.audit.model.AuditPolicyModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public abstract class BasePageModel {
	private AuditPolicyModel m_policyModel = null;
    public boolean initialized;
	private ResourceBundle  m_mssgBundle = ResourceBundle.getBundle("oracle.sysman.db.audit.ui.DbAuditMsg", NLSUtil.getClientLocale());
	
	public abstract void initializeData();
	public abstract void saveData();

	protected AuditPolicyModel getAuditPolicyModel() 
	{
		// Looked up again on every call, so the field holds the latest result; the ADF resolve
		// runs only when this first lookup gives null.
		m_policyModel = (AuditPolicyModel)EMObjectUtil.getEMObject("pageFlowScope.db_audit_policy_model");
		if (m_policyModel == null)
			m_policyModel = (AuditPolicyModel) AdfUtil.resolveVariable("pageFlowScope.db_audit_policy_model");
		
		return m_policyModel;
	}
	
	protected List<String> convertShuttleList(String []list)
	{
		// Returns null rather than an empty list for a null array; convertListToSelectItem does
		// the same for a null list.
		ArrayList<String> convertedList = null;
		if(list != null) {
			
			convertedList = new ArrayList<String>();		
			for( String row:list) {
				convertedList.add(row);
			}
		}
		return convertedList;
		
	}
	
	protected List<SelectItem> convertListToSelectItem(List<String> orgList) {
		ArrayList<SelectItem> selItemsList = null;
		if(orgList != null) {
			selItemsList = new ArrayList<SelectItem>(orgList.size());
			for(String str : orgList) {
				SelectItem item = new SelectItem(str);
				selItemsList.add(item);
			}
		}
		return selItemsList;
	}
	public ResourceBundle getMssgBundle() {
		return m_mssgBundle;
	}
	public String getAuditMode() {
		AuditPolicyModel apm = getAuditPolicyModel();	
		return apm.getAuditMode();
	}
	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}
	public boolean isInitialized() {
		return initialized;
	}
	
}
