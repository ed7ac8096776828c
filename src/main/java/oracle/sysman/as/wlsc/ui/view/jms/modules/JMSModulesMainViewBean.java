/*
 * Backs the tabbed JMS modules main page. The page header getter registers three default help ids
 * and then loads the localized header. getHelpIdMap builds a map from tab id to help id on its
 * first call and reuses it afterwards. The map's entries depend on whether the page is in domain,
 * cluster or server scope. The hopping link text is read from the model, which must be a
 * JMSModulesMainModelBean; any failure is logged at fine level and gives an empty string.
 */
package oracle.sysman.as.wlsc.ui.view.jms.modules;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.jms.modules.JMSModulesMainModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSModulesMainViewBean extends BaseTabsViewBean
{
  private final static Logger LOG = Logger.getLogger(JMSModulesMainViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

  
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_modules_JMSModulesMainViewBean";   
  
  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_jms_modules_JMSModulesMainModelBean";
  }
  
  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }

  public String getResourceType()
  {
    // Returns an empty string whatever the bean's state.
    return "";
  }
  
  public String getWLSCHoppingLinkText()
  {
    String result = "";
    
    try
    {
      result = ((JMSModulesMainModelBean)getModel()).getWLSCHoppingLinkText();
    }
    catch (Exception e)
    {
      LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
    }
    
    return result;
  }
  
  @Override
  public String getPageHeader()
  {
    String pageHeader;
    
    // default help ids
    setDefaultPageReferenceHelpId("JMSjmssystemmoduledomainconfigtabletitle",
                                  "JMSjmssystemmoduleclustersummarytitle",
                                  "JMSjmssystemmoduleresourcestitle");
    
    try
    {
      pageHeader = getLocalizedMessage("jms.modules.main.page.header");
    }
    catch (Exception e)
    {
      pageHeader = "";
    }
    
    return pageHeader;
  }
  
  /**
   * Filled on the first getHelpIdMap call; the scope is checked only then, so a later change of
   * scope does not change the map.
   */
  private Map<String, String> helpIdMap;
  
  @Override
  protected Map<String, String> getHelpIdMap()
  {
    if (helpIdMap == null)
    {
      helpIdMap = new HashMap<>();

      // The empty key covers the case with no tab id and maps to the same help id as JM_sdi01. If
      // no scope matches, the map stays empty but non-null, so it is not rebuilt on later calls.
      if (isDomainScope())
      {
        helpIdMap.put("", "JMSjmssystemmoduledomainconfigtabletitle");
        helpIdMap.put("JM_sdi01", "JMSjmssystemmoduledomainconfigtabletitle");
        helpIdMap.put("JM_sdi02", "JMSjmsdomainmodulestitle");
      }
      else if (isClusterScope())
      {
        helpIdMap.put("", "JMSjmssystemmoduleclustersummarytitle");
        helpIdMap.put("JM_sdi01", "JMSjmssystemmoduleclustersummarytitle");
        helpIdMap.put("JM_sdi02", "JMSjmsclustermodulestitle");
      }
      else if (isServerScope())
      {
        helpIdMap.put("", "JMSjmssystemmoduleresourcestitle");
        helpIdMap.put("JM_sdi01", "JMSjmssystemmoduleresourcestitle");
        helpIdMap.put("JM_sdi02", "JMSjmsmodulestitle");
      }
    }
    
    return helpIdMap;
  }
}
