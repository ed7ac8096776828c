/*
 * Chooses the breadcrumb parent page for the JMS server details page from the "launchedFrom"
 * session attribute that the launching page sets. It returns a one-element list holding a map with
 * the matching "action" and "pageId".
 */
package oracle.sysman.as.wlsc.ui.view.jms.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.breadcrumb.EMBreadcrumbDataProvider;

/**
 * Breadcrumb provider for the JMS server details page. The parent page is
 * chosen from the "launchedFrom" session attribute.
 */
public class JMSServerDetailsBreadcrumbDataProvider implements EMBreadcrumbDataProvider {
	public ArrayList<Map> getParentPageTypes(Map<String, Object> keyAttrsMap, EMContext emContext) {
		ArrayList<Map> parentPageType = new ArrayList<Map>();		
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		String launchedFrom = "";

		FacesContext facesContext = FacesContext.getCurrentInstance();
		// Passing true creates a session if none exists, so the session is never null, but the
		// attribute read from it may be.
		HttpSession session = (HttpSession) facesContext.getExternalContext().getSession(true);
		launchedFrom = (String) session.getAttribute("launchedFrom");

		// Comparing against the literal keeps a null launchedFrom from throwing; a null or
		// unrecognised value matches no branch and leaves parameters empty.
		if ("JMSMonitoring".equals(launchedFrom)) {
			parameters.put("action", "goto_as_wlsc_jms_monitoring");
			parameters.put("pageId", "wls_jms_dom_mon");
		}
		else if ("JMSServerTable".equals(launchedFrom)) {
			parameters.put("action", "goto_as_wlsc_jms_server_main");
			parameters.put("pageId", "wls_jms_server_main");
		}
		else if ("JMSControlTable".equals(launchedFrom)) {
			parameters.put("action", "goto_as_wlsc_jms_control");
			parameters.put("pageId", "wls_jms_dom_ctrl");
		}

		// The map is added even when empty, so the returned list always has exactly one entry.
		parentPageType.add(parameters);

		return parentPageType;
	}

	public void processLabelParameters(Map<String, Object> paramMap) {
		// no label parameters to process
	}
}
