/*
 * Decides whether a provisioning menu item is shown for the page's target, and on click launches
 * the matching provisioning procedure interview. getMenuItem builds two cache keys from the target
 * name and type, and getCachedProp returns each flag from the cache manager or computes it with
 * Util and stores it. execute runs a chain of checks (license, agent plugin version, action
 * parameter, procedure lookup) and returns the superclass result at the first one that fails. Only
 * when every check passes does it start the interview. Both paths read the current request through
 * FacesContext, so they need an active Faces request.
 */
package oracle.sysman.db.dbmachine.ui;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Used for taking decision to show/hide the VM provisioning menu item, and for
 * VM provisioning menu item's click action
 * 
 * 
 */
public class DbmProvMenuCommand extends EMNavigationMenuCommand {

	// Logger for Logging
	private static Logger mLog = Logger.getLogger(DbmProvMenuCommand.class);

	/**
	 * Set only in execute, when the agent plugin version check fails and an error message has to
	 * be looked up.
	 */
	private Locale locale;
	private ResourceBundle msgBundle;

	/**
	 * Expiration value passed with every entry that getCachedProp stores.
	 */
	private static final int CACHE_EXPIRATION_TIME = 300000;
	/**
	 * Key suffixes; getCachedProp chooses its Util check by whether the key contains
	 * VIRTUAL_DBM_KEY, so any other key runs the KVM check.
	 */
	private static final String VIRTUAL_DBM_KEY = "isVirtualDBM";
	private static final String KVM_KEY = "hasKVMBasedVPs";

	public static final String UI_MSG_BUNDLE = "oracle.sysman.db.dbmachine.ui.vmProvision.VmProvisionUiMsg";

	/**
	 * Returns the cached boolean property for the given key, computing and
	 * caching it when it is not cached yet.
	 */
	private boolean getCachedProp(String target, String type, String key) {
		boolean result = false;

		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context
				.getExternalContext().getRequest();

		// getSession(true) creates a session when none exists, so the servlet context and its
		// cache service can be reached on a first request too.
		HttpSession session = ((HttpServletRequest) context.getExternalContext()
				.getRequest()).getSession(true);
		ServletContext servletContext = session
				.getServletContext();
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(
				servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");

		// Only null counts as a miss, so a cached false is returned without calling Util again.
		Boolean propVal = (Boolean) cacheManager.getCachedObject(key);
		if (propVal != null) {
			return propVal;

		}

		// For example, key "t:type:isVirtualDBM" runs isVirtualDBM, while "t:type:hasKVMBasedVPs"
		// runs hasKVMBasedVPs.
		if (key.contains(VIRTUAL_DBM_KEY))
			result = Util.isVirtualDBM(target, type);
		else
			result = Util.hasKVMBasedVPs(target, type);

		// Stored under the full key, so each target and type pair keeps its own entries until they
		// expire.
		cacheManager.setCachedObject(key, new Boolean(result),
				CACHE_EXPIRATION_TIME);
		return result;

	}

	/**
	 * MenuItem Decision
	 * 
	 * @param emContext
	 * 
	 */
	@Override
	public EMMenuItem getMenuItem(EMContext emContext) {
		EMMenuItem mi = super.getMenuItem(emContext);
		ContextObject pageContext = emContext.getPageContext();

		String target = pageContext.getName();
		String type = pageContext.getType();
		// Target name and type are part of each key, so two targets never share cached flags.
		String key1 = target + ":" + type + ":" + VIRTUAL_DBM_KEY;
		String key2 = target + ":" + type + ":" + KVM_KEY;

		boolean isVirtualDBM = getCachedProp(target, type, key1);
		boolean hasKVMBasedVP = getCachedProp(target, type, key2);

		// Visible only for a virtual machine without KVM-based parts: true/false shows the item,
		// while true/true or false with anything hides it.
		if (isVirtualDBM && !hasKVMBasedVP) {
			mi.setVisible(true);
		} else {
			mi.setVisible(false);
		}
		return mi;
	}

	/**
	 * Menu Item Click Execution
	 * 
	 * @param emContext
	 * 
	 */
	@Override
	public EMMenuCommandResult execute(EMContext emContext) {
		// The superclass result carries the menu parameters, read later for exa_prov_action, and
		// is the value returned on every path.
		EMMenuCommandResult cmdResult = super.execute(emContext);
		String targetName = emContext.getPageContext().getName();
		String targetType = emContext.getPageContext().getType();

		Vector missingPack = new Vector();

		HashMap paramsMap = new HashMap();
		paramsMap.put("target", targetName);
		paramsMap.put("type", targetType);

		// missingPack is filled by the license check and handed to the block page, and no
		// interview starts when the check fails.
		if (!LicenseUtil.isLicensed(getRequest(),
				"db-vmprovision-train-task-flow", paramsMap, missingPack, true)) {

			LicenseUtil.redirectToBlockPage(FacesContext.getCurrentInstance(),
					missingPack);

			return cmdResult;
		}

		// Agents older than plugin version 13.1.0.0.0 get a localized error added as a page-level
		// Faces message, because the client id is null.
		if (!Util.isAgentPluginVersionSameOrNewer(targetName, targetType,
				"13.1.0.0.0")) {
			locale = EMExecutionContext.getExecutionContext().getLocale();
			msgBundle = ResourceBundle
					.getBundle(UI_MSG_BUNDLE, locale);

			String errMsg = msgBundle.getString("AGENT_PLUGIN_VER_ERROR");
			FacesMessage message = new FacesMessage(
					FacesMessage.SEVERITY_ERROR, "", errMsg);
			FacesContext.getCurrentInstance().addMessage(null, message);
			return cmdResult;
		}

		Map<String, String> pMap = cmdResult.getParamsMap();
		// A missing map, an empty map or a missing action key are all treated the same way:
		// logged, with no interview.
		if (pMap == null || pMap.size() == 0
				|| pMap.get("exa_prov_action") == null) {
			mLog.severe("No Action Value Found");
			return cmdResult;
		}

		boolean superClusterDBM = oracle.sysman.xa.provisioning.Util
				.isSuperClusterDBM(targetName, targetType);

		String action = pMap.get("exa_prov_action");
		String procName = "";

		// Actions match case-insensitively, and a SuperCluster machine gets the SSC variant, so
		// "scale_up_cluster" on another machine gives XaExtendCluster.
		if ("CREATE_CLUSTER".equalsIgnoreCase(action))
			procName = superClusterDBM ? "XaSSCCreateCluster"
					: "XaCreateCluster";
		else if ("DELETE_CLUSTER".equalsIgnoreCase(action))
			procName = superClusterDBM ? "XaSSCDeleteVMandCluster"
					: "DeleteVMandCluster";
		else if ("SCALE_UP_CLUSTER".equalsIgnoreCase(action))
			procName = superClusterDBM ? "XaSSCExtendCluster"
					: "XaExtendCluster";
		else if ("SCALE_DOWN_CLUSTER".equalsIgnoreCase(action))
			procName = superClusterDBM ? "XaSSCScaleDownVMandCluster"
					: "ScaleDownVMandCluster";
		else {
			mLog.severe("Action Not Supported");
			return cmdResult;
		}

		String procGuid = oracle.sysman.xa.provisioning.Util
				.getProcedureGuid(procName);

		// An empty GUID is rejected like null, since there is no procedure to launch.
		if (procGuid == null || procGuid.isEmpty()) {
			mLog.severe("Procedure Guid Not Found");
			return cmdResult;
		}

		HttpServletRequest request = getRequest();

		InterviewParams params = new InterviewParams();

		params.put("exa_prov_action", action);
		params.put("targetName", targetName);
		params.put("targetType", targetType);

		// The return address keeps the query string, so the interview can come back to the same
		// page view.
		String currentURL = getFullURL(request);
		params.put("returnUrl", currentURL);

		try {
			EMSecurityContext securityContext = EMSecurityContext
					.getSecurityContext();
			Connection conn = EMSecurityContext.getConnection();
			ProcedureUIManager uiMgr = ProcedureManagerFactory.instance(conn)
					.getUIManager();
			// A launch failure is only logged; the method still goes on to clear the outcome and
			// return.
			uiMgr.launchInterviewFromADFPage(procGuid, request, params);
		} catch (Exception ex) {
			mLog.severe(ex.getMessage(), ex);
		}

		cmdResult.setActionOutcome(null);
		return cmdResult;
	}

	/**
	 * A request URL U with query a=1 yields U?a=1, and with no query it yields U alone.
	 */
	private String getFullURL(HttpServletRequest request) {
		StringBuffer requestURL = request.getRequestURL();
		String queryString = request.getQueryString();
		if (queryString == null) {
			return requestURL.toString();
		} else {
			return requestURL.append('?').append(queryString).toString();
		}
	}

	private HttpServletRequest getRequest() {
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context
				.getExternalContext().getRequest();
		return request;

	}

}
