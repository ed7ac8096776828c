/*
 * Backs a tabbed monitoring page for an EJB module. It names its model bean by a viewScope key and
 * builds the page header from the display name of the model's JMX handle. It maps tab ids to help
 * topic ids and passes the hopping link text through from the model. Each of these reads the model
 * through getModel on every call, so the header and link text follow the model the page has at
 * that moment.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.ejb.EJBModMntrModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EJBModMntrViewBean extends BaseTabsViewBean
{
  private static final Logger LOG = Logger.getLogger(EJBModMntrViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");


  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_ejb_EJBModMntrViewBean";
  private String _pageHeader = "";
  private Map<String, String> helpIdMap;

  public String getPageHeader()

  {
    EJBModMntrModelBean model = (EJBModMntrModelBean)getModel();
    // With no model, the header from the last call is returned, which is the empty string until a
    // model has been seen once.
    if (model != null)
    {
      Handle handle = model.getJMXHandle();
      _pageHeader = getLocalizedMessage("ejb.module.pageheader.label", new Object[] { handle.getDisplayName() });
    }
    return _pageHeader;
  }

  public String getModelBeanName() {
    return "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBModMntrModelBean";
  }

  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }
  
  public Map<String, String> getHelpIdMap() {
    // The map is built on the first call and reused for the life of this bean.
    if (helpIdMap == null) {
      helpIdMap = new HashMap<String, String>();
      // An empty tab id maps to the same topic as EJBMD_sdi1, so a blank id gets the first tab's
      // help.
      helpIdMap.put("", "J2EEejbmonitorstatelesstitle");
      helpIdMap.put("EJBMD_sdi1", "J2EEejbmonitorstatelesstitle");
      helpIdMap.put("EJBMD_sdi2", "J2EEejbmonitorstatefultitle");
      
      helpIdMap.put("EJBMD_sdi2s", "J2EEappdeploymentsmodulesmonitorejbsingletontitle");
      
      helpIdMap.put("EJBMD_sdi3", "J2EEejbmonitorentitytitle");
      helpIdMap.put("EJBMD_sdi4", "J2EEejbmonitormessagedriventitle");
      
      helpIdMap.put("EJBMD_sdi5", "J2EEwebservicecomponentmodulemonitorwebserviceclientstitle");
    }
    return helpIdMap;
  }

  public String getWLSCHoppingLinkText()
  {
    String result = "";

    // Any failure here leaves the result as the empty string and is logged only at fine level.
    // This covers a null model (the call on it throws) and a model of another type (the cast
    // throws).
    try
    {
      EJBModMntrModelBean model = (EJBModMntrModelBean)getModel();
      result = model.getWLSCHoppingLinkText();
    } catch (Exception e) {
      LOG.fine(e.getMessage());
    }
    return result;
  }
}
