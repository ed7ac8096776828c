/*
 * Backs the realm users and groups main page, which switches between a user tab and a group tab.
 * The tab to open first is stored as a scope parameter on the model bean, and the user tab is used
 * when none is stored. Help ids are kept per tab key. Reading the page header also initializes the
 * page reference id from the model.
 */
package oracle.sysman.as.wlsc.ui.view.security.users;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.security.users.RealmUserMgmtGroupTblModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class RealmUserMainViewBean extends RealmUserTabbedPageViewBeanBase {
	@SuppressWarnings("unused")
	private static final Logger LOG = Logger
			.getLogger(RealmUserMainViewBean.class);
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_security_users_RealmUserMainViewBean";


	
	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_security_users_RealmUserMgmtGroupTblModelBean";
	}

	@Override
	public String getDefaultTab() {
		// A value stored through setPreSelectedTabInMainTablePage wins. With no stored value, or
		// with no model, the user tab opens.
		String result = getPreSelectedTabInMainTablePage();
		if(result == null) {
			result = "tabuser";
		}
		return result;
	}
	
	/**
	 * Returns pre-selected tab (either user master or group master main table)
	 */
	public String getPreSelectedTabInMainTablePage() {
		BaseModelBean model = this.getModel();
		if(model != null) {
			// The cast expects the stored parameter to be a String or null.
			return (String)model.getScopeParameter("preselected_tab_in_main_table_page"); 
		} else {
			return null;
		}
	}
	
	/**
	 * Sets pre-selected tab (either user master or group master main table)
	 */
	public void setPreSelectedTabInMainTablePage(String value) {
		BaseModelBean model = this.getModel();
		if(model != null) {
			// Without a model bean the value is dropped and nothing is stored.
			model.setScopeParameter("preselected_tab_in_main_table_page", value); 
		}
	}
	
	private Map<String, String> _helpIdMap;
	
	@Override
	public Map<String, String> getHelpIdMap() {
		if(_helpIdMap == null) {
			_helpIdMap = new HashMap<String, String>();
			// The keys match the tab ids that getDefaultTab can return.
			_helpIdMap.put("tabuser","Securitysecurityrealmusertabletitle");
			_helpIdMap.put("tabgroup","Securitysecurityrealmgrouptabletitle");
		} 
		return _helpIdMap;
	}
	
	/**
	 * Returns the header text for the page
	 */
	@Override
	public String getPageHeader() {
		RealmUserMgmtGroupTblModelBean model = (RealmUserMgmtGroupTblModelBean)this.getModel();
		if(model != null) {
			// The page reference id is initialized only when a model exists, and this happens as a
			// side effect of reading the header.
			initializePageReferenceId(model);
			return MessageUtils.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "users.roles.page.title");
		} else {
			return "";
		}		

	}
	
	@Override 
	public void goTabSelected(DisclosureEvent disclosureEvent) {
		
		// Passes the event unchanged to the base tab handling.
		super.goTabSelected(disclosureEvent);
	}
	
	
}
