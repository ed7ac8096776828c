/*
 * Backs the tabbed web application configuration page. Each getPageHeader call reads the selected
 * tab from the model and sets the default page reference help ids for that tab. It then returns
 * the same localized administration header whatever the tab. getHelpIdMap gives the help topic for
 * each tab id, and the hopping link getter returns localized link text for the instrumentation
 * page. Model reads fall back to null or an empty string on failure.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.webapp.config;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.webapp.config.WebAppConfigModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebAppConfigViewBean extends BaseTabsViewBean

{
  private static final Logger LOG = Logger.getLogger(WebAppConfigViewBean.class,
          "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = WebAppConfigViewBean.class.getName().replace(".", "_");

  public String getPageHeader() {
	  // A null tab id, from a missing model or a failed read, matches no branch, so no help id is
	  // set.
	  String tabId =  getSelectedTab();
	    if ("WACG_sdi3".equals(tabId)) {
	      // The four-argument form repeats one id three times and adds a distinct fourth id. The
	      // WACG_sdi4 and WACG_sdi5 branches use the three-argument form instead.
	      this.setDefaultPageReferenceHelpId("J2EEwebappwebappconfigurationworkloadtitle","J2EEwebappwebappconfigurationworkloadtitle","J2EEwebappwebappconfigurationworkloadtitle","J2EEwebapppartitionwebappconfigurationworkloadtitle");
	    } else if ("WACG_sdi4".equals(tabId)) {
	    this.setDefaultPageReferenceHelpId("" ,"","");
	    } else if ("WACG_sdi5".equals(tabId)) {
	      this.setDefaultPageReferenceHelpId("J2EEwebappwebapptargetstitle","J2EEwebappwebapptargetstitle","J2EEwebappwebapptargetstitle");
	    } else if ("WACG_sdi6".equals(tabId)) {
	      this.setDefaultPageReferenceHelpId("J2EEwebappwebappnotestitle","J2EEwebappwebappnotestitle","J2EEwebappwebappnotestitle","J2EEwebapppartitionwebappnotestitle");
	    } else if ("WEB_sdi4".equals(tabId)) {
	      this.setDefaultPageReferenceHelpId("J2EEwebappwebappconfigurationtagtitle","J2EEwebappwebappconfigurationtagtitle","J2EEwebappwebappconfigurationtagtitle","J2EEwebapppartitionwebappconfigurationtagtitle");
	    } else if ("WACG_sdi1".equals(tabId)) {
	      this.setDefaultPageReferenceHelpId("J2EEwebappwebappconfigurationtitle","J2EEwebappwebappconfigurationtitle","J2EEwebappwebappconfigurationtitle","J2EEwebapppartitionwebappconfigurationtitle");
	    }
	    // The header text does not depend on the tab; only the help ids set above do.
	    _pageHeader = getLocalizedMessage("app.deployment.administration");
    return _pageHeader;
  }

  private String _pageHeader;
  public WebAppConfigViewBean()
  {
    _pageHeader = "";
  }

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_config_WebAppConfigModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }

  private Map<String,String> helpIdMap = null ;
  /* (non-Javadoc)
   * @see oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean#getHelpIdMap()
   */
  public Map<String, String> getHelpIdMap() {
	  // Filled once on the first call. WACG_sdi4 has no entry, so a lookup for it returns null.
	  if(this.helpIdMap == null){
		  this.helpIdMap = new HashMap<String, String>();
		  this.helpIdMap.put("","J2EEwebappwebappconfigurationtitle") ;
		  this.helpIdMap.put("WACG_sdi1","J2EEwebappwebappconfigurationtitle") ;
		  this.helpIdMap.put("WACG_sdi3", "J2EEwebappwebappconfigurationworkloadtitle") ;
		  this.helpIdMap.put("WACG_sdi5", "J2EEwebappwebapptargetstitle");
		  this.helpIdMap.put("WACG_sdi6", "J2EEwebappwebappnotestitle");
		  this.helpIdMap.put("WEB_sdi4", "J2EEwebappwebappconfigurationtagtitle");
	  }
	  return helpIdMap;
  }


  /*
   * Returns the current sub tab id from the model.
   */
  public String getSelectedTab() {
	  try{
		  WebAppConfigModelBean model = (WebAppConfigModelBean)getModel();
		    if (model == null) {
		      return null;
		    }
		    return model.getSelectedTab();
	  }
	  catch (Exception e) {
		  // Any exception is logged at fine level and treated like a missing model.
		  LOG.fine("Error in getSelectedTab : " + e.getMessage());
	    }
	    return null;
  }

  public String getInstrWLSCHoppingLinkText() {
	    String result = "";
	    try {
	      result = getModel()
	      .getWLSCHoppingLinkTextConfigGnrl("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", "instrumentation.label","WebAppApplicationConfigurationInstrumentationPage");
	    } catch (Exception e) {
	      // On failure the warning is logged and the result stays empty.
	      LOG.warning("Error in getWLSCHoppingLinkText : " + e
	              .getMessage(), new Object[0]);
	    }
	    return result;
	  }
}
