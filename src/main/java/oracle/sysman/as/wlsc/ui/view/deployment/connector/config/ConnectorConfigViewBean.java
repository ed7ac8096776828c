/*
 * Drives the connector configuration page, which shows one tab at a time. getSelectedTab reads the
 * current tab id from the viewScope model bean, and getPageHeader uses that id to set the context
 * help ids for the tab before returning the header. getHelpIdMap offers a fixed map from tab id to
 * help id. The two hopping-link getters ask the model bean for localized link texts. The tab and
 * link getters catch their own failures and fall back to null or an empty string, so the page
 * keeps rendering.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector.config;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.connector.config.ConnectorConfigModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ViewBean for ConnectorConfigModelBean for the selected tab in the Connector
 * Configuration Page.
 * 
 * 
 */
public class ConnectorConfigViewBean extends BaseTabsViewBean
{
	/**
	 * Logger instance.
	 */
	private static final Logger LOG = Logger.getLogger(ConnectorConfigViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	/**
	 * Define string constant for bean name which is used to retrieve the bean.
	 */
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_connector_config_ConnectorConfigViewBean";
	
	/**
	 * _pageHeader keeps the last header returned; helpIdMap stays null until getHelpIdMap first
	 * builds it.
	 */
	private String _pageHeader = "";
	private Map<String, String> helpIdMap;

	/**
	 * Default constructor.
	 */
	public ConnectorConfigViewBean()
	{
		super();
	}
	
	/**
	 * Retrieve the data needed from the model bean, and return it to the view.
	 * 
	 */
	public String getPageHeader()
	{
		// A null tab, whether from a missing model or a failed lookup, fails every equals test
		// below and so gets the general help ids.
		String selectedTab = getSelectedTab();
		
		// Example: tab CACG_sdi3 matches the third test and sets the outbound connection help ids.
		// CACG_sdi6 sets empty help ids instead, and like CACG_sdi7 it passes three ids rather
		// than four.
		if("CACG_sdi6".equals(selectedTab))
		{
			setDefaultPageReferenceHelpId("", "", "");
		}
		else if ("CACG_sdi2".equals(selectedTab))
		{
			setDefaultPageReferenceHelpId("J2EEconnectorconfigurationpropertiestitle", "J2EEconnectorconfigurationpropertiestitle", 
					"J2EEconnectorconfigurationpropertiestitle", "J2EEconnectorpartitionconfigurationpropertytitle");
		}
		else if ("CACG_sdi3".equals(selectedTab))
		{
			setDefaultPageReferenceHelpId("J2EEconnectorconfigurationoutboundconnectionstitle",
					"J2EEconnectorconfigurationoutboundconnectionstitle",
					"J2EEconnectorconfigurationoutboundconnectionstitle",
					"J2EEconnectorpartitionconfigurationoutboundconnectionstitle");		
		}
		else if ("CACG_sdi4".equals(selectedTab))
		{
			setDefaultPageReferenceHelpId("J2EEconnectorconnectorconfigurationadminobjectstitle",
					"J2EEconnectorconnectorconfigurationadminobjectstitle",
					"J2EEconnectorconnectorconfigurationadminobjectstitle",
					"J2EEconnectorpartitionconnectorconfigadminobjectstitle");		
		}
		else if ("CACG_sdi5".equals(selectedTab))
		{
			setDefaultPageReferenceHelpId("J2EEconnectorconnectorconfigurationworkloadtitle",
					"J2EEconnectorconnectorconfigurationworkloadtitle",
					"J2EEconnectorconnectorconfigurationworkloadtitle",
					"J2EEconnectorpartitionconfigurationworkloadtitle");		
		}
		else if ("CACG_sdi7".equals(selectedTab))
		{
			setDefaultPageReferenceHelpId("J2EEconnectorconnectortargetstitle",
					"J2EEconnectorconnectortargetstitle",
					"J2EEconnectorconnectortargetstitle");		
		}
		else if ("CACG_sdi8".equals(selectedTab))
		{
			setDefaultPageReferenceHelpId("J2EEconnectorconnectornotestitle",
					"J2EEconnectorconnectornotestitle",
					"J2EEconnectorconnectornotestitle",
					"J2EEconnectorpartitionconnectornotestitle");		
		}
		else if ("CACG_sdi9".equals(selectedTab))
		{
			setDefaultPageReferenceHelpId("J2EEconnectorconfigurationtagtitle",
					"J2EEconnectorconfigurationtagtitle",
					"J2EEconnectorconfigurationtagtitle",
					"J2EEconnectorpartitionconfigurationtagtitle");	
		}
		else
		{
			// CACG_sdi1 has no test of its own and lands here, along with any unknown id.
			setDefaultPageReferenceHelpId("J2EEconnectorconfigurationgeneraltitle",
					"J2EEconnectorconfigurationgeneraltitle",
					"J2EEconnectorconfigurationgeneraltitle",
					"J2EEconnectorpartitionconfigurationgeneraltitle");	
		}	
		
		// The header text is the same for every tab; only the help ids differ, and they are set as
		// a side effect of this getter.
		_pageHeader = getLocalizedMessage("app.deployment.administration");
		return _pageHeader;
	}

	/**
	 * Return model bean's full name.
	 * 
	 */
	public String getModelBeanName()
	{
		return "viewScope."
				+ "oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigModelBean";
	}

	/**
	 * @see BaseViewBean#getMsgResourceClassName
	 */
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
	}
	
	/**
	 * Override this method to return the context sensitive help id map.
	 * 
	 * @return HelpId Map.
	 */
	public Map<String, String> getHelpIdMap()
	{
		// The map is built on first use and then reused by this instance. The empty key covers the
		// case where no tab is selected, and CACG_sdi6 has no entry.
		if (helpIdMap == null){
			helpIdMap = new HashMap<String, String>();
			helpIdMap.put("", "J2EEconnectorconfigurationgeneraltitle");
			helpIdMap.put("CACG_sdi1", "J2EEconnectorconfigurationgeneraltitle");
			helpIdMap.put("CACG_sdi2", "J2EEconnectorconfigurationpropertiestitle");
			helpIdMap.put("CACG_sdi3", "J2EEconnectorconfigurationoutboundconnectionstitle");
			helpIdMap.put("CACG_sdi4", "J2EEconnectorconnectorconfigurationadminobjectstitle");
			helpIdMap.put("CACG_sdi5", "J2EEconnectorconnectorconfigurationworkloadtitle");
			helpIdMap.put("CACG_sdi7", "J2EEconnectorconnectortargetstitle");
			helpIdMap.put("CACG_sdi8", "J2EEconnectorconnectornotestitle");
			helpIdMap.put("CACG_sdi9", "J2EEconnectorpartitionconfigurationtagtitle");
		}
		
		return helpIdMap;
	}

	/**
	 * Get selected tab from Model bean to populate the pageHeader.
	 * 
	 */
	public String getSelectedTab()
	{
		try
		{
			ConnectorConfigModelBean model = (ConnectorConfigModelBean) getModel();
			if (model == null)
				return null;
			else
			{
				return model.getSelectedTab();
			}
		}
		catch (Exception e)
		{
			// Failures are logged only at fine level and are reported to the caller as no
			// selection.
			LOG.fine("Error in getSelectedTab : " + e.getMessage());
			return null;
		}
	}

	public String getWLSCHoppingLinkText()
	{
		String result = "";
		try
		{
			// If getModel() returns null, the resulting NullPointerException is caught like any
			// other failure and the method returns the empty string.
			result = getModel().getWLSCHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.j2ee", "app.deploymenttype.CONNECTOR");
		}
		catch (Exception e)
		{
			LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
		}
		return result;
	}
	
	public String getInstrWLSCHoppingLinkText()
	{
		String result = "";

		try
		{
			// The instrumentation link text comes from the DeploymentMsg bundle and names the
			// connector instrumentation page. Failures here are logged at warning level, unlike
			// the fine level above, and leave the empty string.
			result = getModel().getWLSCHoppingLinkTextConfigGnrl("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", "instrumentation.label" , "ConnectorApplicationConfigurationInstrumentationPage");
		}
		catch (Exception e)
		{
			LOG.warning("Error in getWLSCHoppingLinkText : " + e.getMessage());
		}

		return result;
	}

}
