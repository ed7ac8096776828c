/*
 * Backs the tabbed web application monitoring page by naming its view-scoped model bean and the
 * deployment message bundle. It builds the page header and maps each tab id to a help topic,
 * chosen by whether the application is shown at domain, cluster or server scope. The help map is
 * built on the first request and then reused. The header call also registers default help topics
 * for the three scopes. The hopping link label comes from the model and falls back to an empty
 * string when that lookup throws.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.webapp;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebAppMntrViewBean extends BaseTabsViewBean
{
	//	----- Constants -----
	private final static Logger LOG  = Logger.getLogger(WebAppMntrViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_webapp_WebAppMntrViewBean";
	
	private static final String MAIN_VIEW_ID = "goto_as_wlsc_deploymentmonitorwebapp_main";
	
	//	----- Data Members -----
	private Map<String, String> helpIdMap;
	
	//	 ---- Data Members
	private String _pageHeader = "";

	//	----- Public Methods -----
	/*
	 * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getPageHeader()
	 */
	@Override
	public String getPageHeader()
	{
		// The three default topic ids come in the same domain, cluster, server order as the scope
		// branches in getHelpIdMap. Each matches that scope's entry for the empty key and for
		// WAM_sdi38.
		setDefaultPageReferenceHelpId("J2EEwebappwebdomainappmonitorrunningtitle",
				"J2EEwebappClusterwebappmonitorrunningtitle", "J2EEwebappwebappmonitorrunningtitle");
		// The result is kept in _pageHeader as well as returned.
		_pageHeader = getLocalizedMessage("app.pageheader.label");
		return _pageHeader;
	}

	/*
	 * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
	 */
	@Override
	public String getModelBeanName()
	{
		return "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrModelBean";
	}

	/*
	 * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getMsgResourceClassName()
	 */
	@Override
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
	}
	
	@Override
	public Map<String, String> getHelpIdMap()
	{
		// The map is built lazily, so the scope checks run only on the first call; a scope change
		// after that is not reflected for this bean instance.
		if (this.helpIdMap == null)
		{
			this.helpIdMap = new HashMap<String, String>();
			// Domain scope is tested first, then cluster, then server. If none holds, the map
			// stays empty but non-null, so it is not rebuilt on later calls.
			if (this.isDomainAppScope())
			{
				// Each scope fills the same eight keys, the empty key plus WAM_sdi38 through
				// WAM_sdi44. The empty key gets the same topic as WAM_sdi38.
				this.helpIdMap.put("", "J2EEwebappwebdomainappmonitorrunningtitle");
				this.helpIdMap.put("WAM_sdi38", "J2EEwebappwebdomainappmonitorrunningtitle");
				this.helpIdMap.put("WAM_sdi39", "J2EEwebappwebdomainappmonitorservletstitle");
				this.helpIdMap.put("WAM_sdi40", "J2EEwebappwebdomainappmonitorsessionstitle");
				this.helpIdMap.put("WAM_sdi41", "J2EEwebappwebdomainappmonitorpageflowstitle");
				this.helpIdMap.put("WAM_sdi42", "J2EEwebappwebdomainappmonitorworkloadtitle");
				this.helpIdMap.put("WAM_sdi43", "J2EEwebservicecomponentdomainmonitorwebserviceclientstitle");
				this.helpIdMap.put("WAM_sdi44", "J2EEWebDomainAppMonitorJaxRsApplicationstitle");
			}
			else if (this.isClusterAppScope())
			{
				this.helpIdMap.put("", "J2EEwebappClusterwebappmonitorrunningtitle");
				this.helpIdMap.put("WAM_sdi38", "J2EEwebappClusterwebappmonitorrunningtitle");
				this.helpIdMap.put("WAM_sdi39", "J2EEwebappClusterwebappmonitorservletstitle");
				this.helpIdMap.put("WAM_sdi40", "J2EEwebappClusterwebappmonitorsessionstitle");
				this.helpIdMap.put("WAM_sdi41", "J2EEwebappClusterwebappmonitorpageflowstitle");
				this.helpIdMap.put("WAM_sdi42", "J2EEwebappClusterwebappmonitorworkloadtitle");
				this.helpIdMap.put("WAM_sdi43", "J2EEwebservicecomponentclustermonitorwebserviceclientstitle");
				this.helpIdMap.put("WAM_sdi44", "J2EEClusterWebAppMonitorJaxRsApplicationstitle");
			}
			else if (this.isServerAppScope())
			{
				this.helpIdMap.put("", "J2EEwebappwebappmonitorrunningtitle");
				this.helpIdMap.put("WAM_sdi38", "J2EEwebappwebappmonitorrunningtitle");
				this.helpIdMap.put("WAM_sdi39", "J2EEwebappwebappmonitorservletstitle");
				this.helpIdMap.put("WAM_sdi40", "J2EEwebappwebappmonitorsessionstitle");
				this.helpIdMap.put("WAM_sdi41", "J2EEwebappwebappmonitorpageflowstitle");
				this.helpIdMap.put("WAM_sdi42", "J2EEwebappwebappmonitorworkloadtitle");
				this.helpIdMap.put("WAM_sdi43", "J2EEwebservicecomponentmonitorwebserviceclientstitle");
				this.helpIdMap.put("WAM_sdi44", "J2EEWebAppMonitorJaxRsApplicationstitle");
			}
		}
		return this.helpIdMap;
	}
	
	/**
	 * Get the hopping link label for web applications.
	 * @return the label, or an empty string if it cannot be obtained
	 */
	public String getWLSCHoppingLinkText()
	{
		// This is the default returned whenever the model lookup fails.
		String result = "";
		try
		{
			// Any exception, including the NullPointerException raised if getModel returns null,
			// is caught and logged at fine level, leaving result as an empty string.
			result = this.getModel().getWLSCHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.j2ee",
					"app.deploymenttype.WEBAPP");
		}
		catch (Exception e)
		{
			LOG.fine(e.getMessage());
		}
		return result;
	}
}
