/*
 * Holds one static map of view constants: a popup style, image paths and resource bundle base
 * names, keyed by the two declared constants and by string literals. The static initializer fills
 * the map once when the class loads, and getConstantsMap hands it to views. refreshPage delegates
 * to RefreshBean and returns an empty string.
 */
package oracle.sysman.as.wlsc.ui.view;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.view.util.RefreshBean;

public class CommonViewBean
{

	/**
	 * Collection of constants exposed to the view through getConstantsMap.
	 */
	public static final String HELP_POPUP_INLINE_STYLE = "HELP_POPUP_INLINE_STYLE";

	public static final String PROCESSING_ICON = "PROCESSING_ICON";

	/**
	 * Static, so every instance of the bean shares the same entries. Values are style text, image
	 * paths under the web root, or dotted bundle base names.
	 */
	private static Map<String, String> _constantsMap = new HashMap<String, String>();

	static {

		// help viewer related
		_constantsMap.put(HELP_POPUP_INLINE_STYLE, "max-width:300px");

		// processing icon related.
		_constantsMap.put(PROCESSING_ICON, "/afr/process_animation.gif");

		// override icon/text
		_constantsMap.put("INHERITED_RES_ICON", "/images/override_ena.png");

		/* resource bundles */
		_constantsMap.put("RES_BUNDLE_NAME_CORE", "oracle.sysman.as.wlsc.model.rsc.core");
		_constantsMap.put("RES_BUNDLE_NAME_CORE_MSG", "oracle.sysman.as.wlsc.model.rsc.coreMsg");
		_constantsMap.put("RES_BUNDLE_NAME_GLOBAL", "oracle.sysman.as.wlsc.model.rsc.global");
		_constantsMap.put("RES_BUNDLE_NAME_COHERENCE", "oracle.sysman.as.wlsc.model.rsc.coherence");

		// Each bundle key maps to a dotted base name of the kind ResourceBundle lookup takes. A
		// view that reads a key never put here gets null from the map.
		_constantsMap.put("RES_BUNDLE_NAME_WLSCOMMON", "oracle.sysman.as.wlsc.model.rsc.WLSCommon");
		_constantsMap.put("RES_BUNDLE_NAME_WLSCOMMONMSG", "oracle.sysman.as.wlsc.model.rsc.WLSCommonMsg");

		_constantsMap.put("RES_BUNDLE_NAME_J2EE", "oracle.sysman.as.wlsc.model.rsc.j2ee");
		_constantsMap.put("RES_BUNDLE_NAME_JMS", "oracle.sysman.as.wlsc.model.rsc.jms");

		_constantsMap.put("RES_BUNDLE_NAME_JDBC", "oracle.sysman.as.wlsc.model.rsc.jdbc"); // wlsc/model/rsc/jdbc
		_constantsMap.put("RES_BUNDLE_NAME_BRIDGE", "oracle.sysman.as.wlsc.model.rsc.bridge");
		_constantsMap.put("RES_BUNDLE_NAME_SECURITY", "oracle.sysman.as.wlsc.model.rsc.security");
		// These entries name bundles inside subpackages, so the base name carries the subpackage
		// path before the bundle name itself, for example env.server before serverMsg.
		_constantsMap.put("RES_BUNDLE_NAME_SERVER", "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
		_constantsMap.put("RES_BUNDLE_NAME_CLUSTER", "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");
		_constantsMap.put("RES_BUNDLE_NAME_MACHINE", "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg");
		_constantsMap.put("RES_BUNDLE_NAME_DIAGNOSTICS", "oracle.sysman.as.wlsc.model.rsc.diagnostics");
		_constantsMap.put("RES_BUNDLE_NAME_DIAGNOSTICS_MSG",
			"oracle.sysman.as.wlsc.model.rsc.diagnostics.DiagnosticsMsg");
		_constantsMap.put("RES_BUNDLE_NAME_PERSISTENT_STORES", "oracle.sysman.as.wlsc.model.rsc.ps.psMsg");

		_constantsMap.put("RES_BUNDLE_NAME_JMSMSG", "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
		_constantsMap.put("RES_BUNDLE_NAME_SECURITYMSG", "oracle.sysman.as.wlsc.model.rsc.security.securityMsg");
		_constantsMap.put("RES_BUNDLE_NAME_COHERENCEMSG", "oracle.sysman.as.wlsc.model.rsc.env.coherence.coherenceMsg");

		_constantsMap.put("RES_BUNDLE_NAME_RT", "oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg");

		_constantsMap.put("RES_BUNDLE_NAME_JNDIBROWSER", "oracle.sysman.as.wlsc.model.rsc.jndi.JNDIBrowserMsg");
	}

	/**
	 * Returns the shared static map itself rather than a copy.
	 */
	public Map<String, String> getConstantsMap()
	{
		return _constantsMap;
	}

	/**
	 * The refresh is done by RefreshBean; the empty string is handed back as the action outcome.
	 */
	public String refreshPage()
	{
		RefreshBean.refreshPage();
		return "";
	}

}
