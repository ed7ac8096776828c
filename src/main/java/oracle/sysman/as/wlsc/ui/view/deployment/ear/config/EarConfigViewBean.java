/*
 * Backs a tabbed application configuration page. getPageHeader reads the selected tab from the
 * model through getSelectedTab, registers help ids for that tab, and returns a header text that is
 * the same for every tab. getHelpIdMap builds a tab-to-help-id map once, using whichever
 * application scope applies the first time it is called, and keeps it for the bean's lifetime.
 * Model lookups that fail are caught and logged, so the page gets null or an empty string rather
 * than an exception.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ear.config;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.ear.config.EarConfigModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EarConfigViewBean extends BaseTabsViewBean {
	private static final Logger LOG = Logger.getLogger(EarConfigViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_ear_config_EarConfigViewBean";

	/**
	 * Reassigned on every getPageHeader call, so it only ever holds the latest localized header.
	 */
	private String _pageHeader = "";
	
	/**
	 * Null until the first getHelpIdMap call, then cached; scope changes after that call are not
	 * reflected.
	 */
	private Map<String, String> helpIdMap;

	public EarConfigViewBean() {}
	
	@Override
	public String getPageHeader() {
		// Null when the model is missing or its lookup fails, and equals(null) is false for each
		// literal, so null falls through to the final else branch.
		String selectedTab = getSelectedTab();
		if ( "EACG_sdi1".equals(selectedTab) ) {
			// The four-argument form is used here, while the sdi4 and sdi5 branches use the
			// three-argument overload.
			setDefaultPageReferenceHelpId(
					"J2EEappappconfigurationtitle", 
					"J2EEappappconfigurationtitle",
					"J2EEappappconfigurationtitle",
					"J2EEapppartitionappconfigurationtitle"
					);
		} else if ("EACG_sdi3".equals(selectedTab)) {
			setDefaultPageReferenceHelpId(
					"J2EEappapplicationconfigurationworkloadtitle",
					"J2EEappapplicationconfigurationworkloadtitle",
					"J2EEappapplicationconfigurationworkloadtitle",
					"J2EEapppartitionapplicationconfigurationworkloadtitle"
					);
		} else if("EACG_sdi4".equals(selectedTab)) {
			//TODO enable HELP ID
			setDefaultPageReferenceHelpId("","","");
		} else if("EACG_sdi5".equals(selectedTab)) {
			setDefaultPageReferenceHelpId(
					"J2EEappapplicationtargetstitle",
					"J2EEappapplicationtargetstitle",
					"J2EEappapplicationtargetstitle"					
					);
		} else if("EACG_sdi6".equals(selectedTab)) {
			setDefaultPageReferenceHelpId(
					"J2EEappapplicationnotestitle", 
					"J2EEappapplicationnotestitle",
					"J2EEappapplicationnotestitle",
					"J2EEapppartitionapplicationnotestitle"
					);
		} else if ("EACG_sdi7".equals(selectedTab)){
			setDefaultPageReferenceHelpId(
					"J2EEappapplicationconfigurationtagtitle", 
					"J2EEappapplicationconfigurationtagtitle",
					"J2EEappapplicationconfigurationtagtitle",
					"J2EEapppartitionapplicationconfigurationtagtitle"
					);
		} else {
			// Repeats the sdi1 ids, so a null or unrecognised tab gets the same help as the first
			// tab.
			setDefaultPageReferenceHelpId(
					"J2EEappappconfigurationtitle", 
					"J2EEappappconfigurationtitle",
					"J2EEappappconfigurationtitle",
					"J2EEapppartitionappconfigurationtitle"
					);
		}
		//set page header
		_pageHeader = getLocalizedMessage("app.deployment.administration");
		// Only the help ids depend on the tab; the header key is fixed.
		return _pageHeader;
	}

	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_deployment_ear_config_EarConfigModelBean";
	}

	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
	}
	
	@Override
    public Map<String, String> getHelpIdMap() {
		if (helpIdMap == null) {
			// Scopes are tested in order: partition, cluster, server, then domain as the fallback.
			// If more than one flag were true, the first match would win.
			if (this.isPartitionAppScope()) { // for partition level application tab
				helpIdMap = new HashMap<String, String>();
				// The "" key gives a default for when no tab id is available. No entry exists for
				// EACG_sdi4, so a lookup for that tab returns null from the HashMap.
				helpIdMap.put("", "J2EEapppartitionappconfigurationtitle");
				helpIdMap.put("EACG_sdi1", "J2EEapppartitionappconfigurationtitle");
				helpIdMap.put("EACG_sdi3", "J2EEappapplicationconfigurationworkloadtitle");
				helpIdMap.put("EACG_sdi5", "J2EEappapplicationtargetstitle");
				helpIdMap.put("EACG_sdi6", "J2EEapppartitionapplicationnotestitle");
				helpIdMap.put("EACG_sdi7", "J2EEapppartitionapplicationconfigurationtagtitle");
			} else if (this.isClusterAppScope()) { // for cluster level application tab
				// The cluster, server and domain maps hold identical entries; only the partition
				// map differs, for "", sdi1, sdi6 and sdi7.
				helpIdMap = new HashMap<String, String>();
				helpIdMap.put("", "J2EEappappconfigurationtitle");
				helpIdMap.put("EACG_sdi1", "J2EEappappconfigurationtitle");
				helpIdMap.put("EACG_sdi3", "J2EEappapplicationconfigurationworkloadtitle");
				helpIdMap.put("EACG_sdi5", "J2EEappapplicationtargetstitle");
				helpIdMap.put("EACG_sdi6", "J2EEappapplicationnotestitle");
				helpIdMap.put("EACG_sdi7", "J2EEappapplicationconfigurationtagtitle");
			} else if (this.isServerAppScope()) { // for server level application tab
				helpIdMap = new HashMap<String, String>();
				helpIdMap.put("", "J2EEappappconfigurationtitle");
				helpIdMap.put("EACG_sdi1", "J2EEappappconfigurationtitle");
				helpIdMap.put("EACG_sdi3", "J2EEappapplicationconfigurationworkloadtitle");
				helpIdMap.put("EACG_sdi5", "J2EEappapplicationtargetstitle");
				helpIdMap.put("EACG_sdi6", "J2EEappapplicationnotestitle");
				helpIdMap.put("EACG_sdi7", "J2EEappapplicationconfigurationtagtitle");
			} else {// for domain level application tab
				helpIdMap = new HashMap<String, String>();
				helpIdMap.put("", "J2EEappappconfigurationtitle");
				helpIdMap.put("EACG_sdi1", "J2EEappappconfigurationtitle");
				helpIdMap.put("EACG_sdi3", "J2EEappapplicationconfigurationworkloadtitle");
				helpIdMap.put("EACG_sdi5", "J2EEappapplicationtargetstitle");
				helpIdMap.put("EACG_sdi6", "J2EEappapplicationnotestitle");
				helpIdMap.put("EACG_sdi7", "J2EEappapplicationconfigurationtagtitle");
			}
		}
		return helpIdMap;
	}

	public String getSelectedTab() {
		try {
			// A ClassCastException from this cast is caught below and treated like a missing
			// model.
			EarConfigModelBean model = (EarConfigModelBean)getModel();
			if (model == null) {
				return null;
			}
			return model.getSelectedTab();
		} catch (Exception e) {
			// Logged only at fine level because a missing selection is treated as normal and
			// reported as null.
			LOG.fine("Error in getSelectedTab : " + e.getMessage());
			return null;
		}
	}

	/**
	  * <p>Returns the localized label for the instructional link text.</p>
	  *
	  * @return The localized label for the instructional link text.
	  */
	public String getInstrWLSCHoppingLinkText() {
	    String result = "";
	    try {
	      // A null model raises a NullPointerException that is caught below, so the caller still
	      // receives the empty default.
	      result = ((EarConfigModelBean)getModel()).getWLSCHoppingLinkText();
	    } catch (Exception e) {
	      LOG.warning("Error in getWLSCHoppingLinkText : " + e.getMessage());
	    }
	    return result;
	}
}
