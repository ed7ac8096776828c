/*
 * Builds the fleet console page address on each call to getJetUrl, from a configuration flag and
 * the current page parameters.
 */
package oracle.sysman.db.dbmachine.ui;

import java.util.Map;
import java.util.logging.Logger;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

/**
 * view-bean for FleetConsole homepage
 *
 */

public class ExaFleetConsoleViewBean {

	private String jetUrl;
	private Logger logger = Logger .getLogger(ExaFleetConsoleViewBean.class.getName());

	private static final String ENGSYS_FEATURE_ENABLE_FLAG = "oracle.sysman.xa.EngSys_Fleet";


	public String getJetUrl() {

		StringBuffer url = new StringBuffer("/xa/exafleetconsole/exafleet-console-ui.html");
		// When the feature flag is off, "err" is added to the page path, giving a different page
		// name before any query is appended.
		if(!isEngSysFeatureEnabled()) {
			url=url.append("err");
		}
		EMContext emContext = EMContext.getCurrentEMContext();
		ContextObject pageContext = emContext.getPageContext();
		Map<String, Object> map = pageContext.getParamMap();

		// With no parameter map no query is added; an absent or empty esFleetTab selects the
		// "exadata" tab.
		if(map != null ) {
			String tab = (String) map.get("esFleetTab");
			if (tab != null && tab.length() > 0) {
				url.append  ("?tab=" + tab) ;
			}else {
				url.append  ("?tab=" + "exadata") ;
			}

		}

		String final_val = url.toString();

		return final_val;
	}

	public void setJetUrl(String url) {
		jetUrl = url;
	}


	private boolean isEngSysFeatureEnabled() {
		String engSysFlag = ConfigManager.getInstance().getProperty(ENGSYS_FEATURE_ENABLE_FLAG);

		// Boolean.valueOf is true only for "true" in any case, so an unset flag or any other text
		// leaves the feature off.
		if(engSysFlag != null && Boolean.valueOf(engSysFlag))
		{
			return true;
		}
		return false;
	}

}
