/*
 * Drives the application-level EJB monitoring page. It sets default reference help ids and a
 * localized header that does not depend on the model. It builds a map from tab ids to help ids,
 * chosen by the current deployment scope, and fetches hopping-link text from the model. The help
 * map is built on its first call and then cached, so the scope in effect at that moment decides
 * its contents for the life of the instance.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EJBMntrViewBean extends BaseTabsViewBean
{
  /** Logging. */
  private static final Logger LOG = Logger.getLogger(EJBMntrViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_ejb_EJBMntrViewBean";
  private static final String MAIN_VIEW_ID = "goto_as_wlsc_deploymentmonitorejb_main";
  private String _pageHeader = "";

  /**
   * Controls the reference help-id for the page based on the scope
   * @see oracle.sysman.as.wlsc.ui.view.AbstractViewBean#getPageHeader()
   */
  @Override
  public String getPageHeader()
  {
    // Runs on every header request, before the header text is built, and passes three default help
    // ids whose texts name the domain, cluster and plain application scopes.
    setDefaultPageReferenceHelpId("J2EEappdomainappdeploymentsmonitorejbstatelesstitle",
        "J2EEappclusterappdeploymentsmonitorejbstatelesstitle",
        "J2EEappappdeploymentsmonitorejbstatelesstitle");

    _pageHeader = getLocalizedMessage("app.pageheader.label");
    return _pageHeader;
  }

  /**
   * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
   */
  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBMntrModelBean";
  }

  /**
   * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getMsgResourceClassName()
   */
  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }

  private Map<String, String> helpIdMap;

  /**
   * Provides the IWG tab-id to help-id map for the current scope.
   */
  @Override
  public Map<String, String> getHelpIdMap()
  {
    if (helpIdMap == null)
    {
      helpIdMap = new HashMap<String, String>();

      // Scopes are tested in the order domain, server, cluster, and the first match wins. If none
      // matches, the map stays empty, and because it is no longer null it is never rebuilt.
      if (isDomainAppScope())
      {
        // main page tab
        helpIdMap.put("", "J2EEappdomainappdeploymentsmonitorejbstatelesstitle");

        // child tabs
        helpIdMap.put("EJBM_sdi51",  "J2EEappdomainappdeploymentsmonitorejbstatelesstitle");
        // Every scope fills the same EJBM keys, sdi51 to sdi56 plus sdi52s. The main tab's empty
        // key reuses the stateless id: in domain scope, both "" and EJBM_sdi51 give
        // J2EEappdomainappdeploymentsmonitorejbstatelesstitle.
        helpIdMap.put("EJBM_sdi52",  "J2EEappdomainappdeploymentsmonitorejbstatefultitle");
        helpIdMap.put("EJBM_sdi52s", "J2EEappdomainappdeploymentsmonitorejbsingletontitle");
        helpIdMap.put("EJBM_sdi53",  "J2EEappdomainappdeploymentsmonitorejbentitytitle");
        helpIdMap.put("EJBM_sdi54",  "J2EEappdomainappdeploymentsmonitorejbmessagedriventitle");
        helpIdMap.put("EJBM_sdi55",  "J2EEejbdomainappejbmonitorworkloadtitle");
        helpIdMap.put("EJBM_sdi56",  "J2EEwebservicecomponentdomainmonitorwebserviceclientstitle");
      }
      else if (isServerAppScope())
      {
        // main page tab
        helpIdMap.put("", "J2EEappappdeploymentsmonitorejbstatelesstitle");

        // child tabs
        helpIdMap.put("EJBM_sdi51",  "J2EEappappdeploymentsmonitorejbstatelesstitle");
        helpIdMap.put("EJBM_sdi52",  "J2EEappappdeploymentsmonitorejbstatefultitle");
        helpIdMap.put("EJBM_sdi52s", "J2EEappappdeploymentsmonitorejbsingletontitle");
        helpIdMap.put("EJBM_sdi53",  "J2EEappappdeploymentsmonitorejbentitytitle");
        helpIdMap.put("EJBM_sdi54",  "J2EEappappdeploymentsmonitorejbmessagedriventitle");
        helpIdMap.put("EJBM_sdi55",  "J2EEejbappejbmonitorworkloadtitle");
        helpIdMap.put("EJBM_sdi56",  "J2EEwebservicecomponentmonitorwebserviceclientstitle");
      }
      else if (isClusterAppScope())
      {
        // main page tab
        helpIdMap.put("", "J2EEappclusterappdeploymentsmonitorejbstatelesstitle");

        // child tabs
        helpIdMap.put("EJBM_sdi51",  "J2EEappclusterappdeploymentsmonitorejbstatelesstitle");
        helpIdMap.put("EJBM_sdi52",  "J2EEappclusterappdeploymentsmonitorejbstatefultitle");
        helpIdMap.put("EJBM_sdi52s", "J2EEappclusterappdeploymentsmonitorejbsingletontitle");
        helpIdMap.put("EJBM_sdi53",  "J2EEappclusterappdeploymentsmonitorejbentitytitle");
        helpIdMap.put("EJBM_sdi54",  "J2EEappclusterappdeploymentsmonitorejbmessagedriventitle");
        helpIdMap.put("EJBM_sdi55",  "J2EEappapplicationclustermonitorejbworkloadtitle");
        helpIdMap.put("EJBM_sdi56",  "J2EEwebservicecomponentclustermonitorwebserviceclientstitle");
      }
    }
    return helpIdMap;
  }

  /**
   * Returns the WLSC hopping link text.
   */
  public String getWLSCHoppingLinkText()
  {
    String result = "";
    try
    {
      // The model is asked for the text with an explicit bundle name and key. Any exception, such
      // as one from a null model, is logged at fine level, and the empty string is returned.
      result = getModel().getWLSCHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.j2ee", "app.deploymenttype.EJB");
    } catch(Exception e)
    {
      LOG.fine(e.getMessage());
    }
    return result;
  }
}
