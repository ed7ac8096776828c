/*
 * Backs the tabbed configuration page of an EJB application. getPageHeader returns a fixed
 * localized title and also sets the default help reference for the tab the model reports as
 * selected. getHelpIdMap gives a per-tab help topic table whose entries depend on partition scope.
 * getWLSCHoppingLinkText asks the model for link text built from the deployment bundle. The
 * selected tab is read from the model on each call, so the default help follows tab changes
 * whenever the header is read.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb.config;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.ejb.config.EJBConfigModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EJBConfigViewBean extends BaseTabsViewBean
{
  private static final Logger LOG = Logger.getLogger(EJBConfigViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public static final String BEAN_NAME = "as_wlsc_ejbConfigViewBean";
  private String _pageHeader = "";
  private Map<String, String> helpIdMap;

  public String getPageHeader()
  {
    _pageHeader = getLocalizedMessage("app.deployment.administration");
    // Setting the help here refreshes it on every read of the header, not just once per bean.
    setDefaultHelpId();
    return _pageHeader;
  }
  
  /**
   * Matches the selected tab against five ids and passes each its help topics. A null or unknown
   * tab matches none, so the current default is left as it was. EJB_sdi5 passes three topics and
   * no partition one, which fits getHelpIdMap having no EJB_sdi5 entry in partition scope.
   */
  protected void setDefaultHelpId(){
	  String selectedTab=getSelectedTab();
	  if("EJB_sdi1".equals(selectedTab)){
         setDefaultPageReferenceHelpId("J2EEejbejboverviewtitle", "J2EEejbejboverviewtitle", "J2EEejbejboverviewtitle", "J2EEejbpartitionejboverviewtitle");
	  }
	  else if("EJB_sdi2".equals(selectedTab)){
		  setDefaultPageReferenceHelpId("J2EEejbdomainpersistenceunittitle", "J2EEejbdomainpersistenceunittitle", "J2EEejbdomainpersistenceunittitle", "J2EEejbpartitionpersistenceunittitle");

	  }
	  else if("EJB_sdi5".equals(selectedTab)){
		  setDefaultPageReferenceHelpId("J2EEejbejbtargetstitle", "J2EEejbejbtargetstitle", "J2EEejbejbtargetstitle");

	  }
	  else if("EJB_sdi3".equals(selectedTab)){
		  setDefaultPageReferenceHelpId("J2EEejbejbtagtitle", "J2EEejbejbtagtitle", "J2EEejbejbtagtitle","J2EEejbpartitionejbtagtitle");

	  }
	  else if("EJB_sdi6".equals(selectedTab)){
		  setDefaultPageReferenceHelpId("J2EEejbejbnotestitle", "J2EEejbejbnotestitle", "J2EEejbejbnotestitle","J2EEejbpartitionejbnotestitle");

	  }
  }

  public String getModelBeanName() {
    return "as_wlsc_ejbConfigModelBean";
  }

  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }
  public Map<String, String> getHelpIdMap() {
	    // The map is built once and cached, so partition scope is checked only on the first call;
	    // a later change of scope does not rebuild it.
	    if (helpIdMap == null) {
	      helpIdMap = new HashMap<String, String>();
	      // In partition scope, the four tabs map to partition topics and EJB_sdi5 has no entry.
	      if(this.isPartitionScope()){
	    	  helpIdMap.put("EJB_sdi1", "J2EEejbpartitionejboverviewtitle");
	    	  helpIdMap.put("EJB_sdi2", "J2EEejbpartitionpersistenceunittitle");
	    	  helpIdMap.put("EJB_sdi3", "J2EEejbpartitionejbtagtitle");
	    	  helpIdMap.put("EJB_sdi6", "J2EEejbpartitionejbnotestitle");

	      }
	      else{
	      helpIdMap.put("EJB_sdi1", "J2EEejbejboverviewtitle");
          helpIdMap.put("EJB_sdi2", "J2EEejbdomainpersistenceunittitle");
          helpIdMap.put("EJB_sdi5", "J2EEejbejbtargetstitle");
	      helpIdMap.put("EJB_sdi3", "J2EEejbejbtagtitle");
	      helpIdMap.put("EJB_sdi6", "J2EEejbejbnotestitle");
	      }
	    }
	    return helpIdMap;
	  }

  public String getSelectedTab()
  {
	  try
	    {
	      EJBConfigModelBean model = (EJBConfigModelBean)getModel();
	      // Null is returned both here and when the model read throws, for example on a model of
	      // another type; setDefaultHelpId treats null as no match.
	      if (model == null) {
	        return null;
	      }
	      return model.getSelectedTab();
	    }
	    catch (Exception e)
	    {
	      LOG.fine("Error in getSelectedTab : " + e.getMessage());
	    }	
	    return null;
  }
  

  public String getWLSCHoppingLinkText()
  {
    String result = "";

    try
    {
        // The model composes the text from the bundle, the label key and the page id. On any
        // exception, a warning is logged and the empty string is returned.
        result = getModel().getWLSCHoppingLinkTextConfigGnrl("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
        "ejb.application.label", "EJBApplicationConfigurationPage");
    }
    catch (Exception e)
    {
      LOG.warning("Error in getWLSCHoppingLinkText : " + e.getMessage(), new Object[0]);
    }
    return result;
  }
  
}
