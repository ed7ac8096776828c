/*
 * Backs a tabbed JMS control page whose help topics depend on whether the page is scoped to a
 * domain, a cluster or a server. It asks its model bean whether the servers tab is shown. When the
 * header is requested, it sets the default help topic for each scope. It also lazily builds a map
 * from tab ids to help topics for the current scope. Failures while reading the model or the
 * header text are swallowed so the page still renders.
 */
package oracle.sysman.as.wlsc.ui.view.jms;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.jms.JMSControlModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSControlViewBean extends BaseTabsViewBean
{
  private static final Logger LOG                               =
                                                                    Logger
                                                                        .getLogger(
                                                                            JMSControlViewBean.class,
                                                                            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

  public static final String  BEAN_NAME                         =
                                                                    "oracle_sysman_as_wlsc_ui_view_jms_JMSControlViewBean";

  private Map<String, String>    helpIdMap;

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_jms_JMSControlModelBean";
  }

 
  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }
  
  /**
   * Any exception hides the tab: result stays false and only a fine-level message is logged. This
   * includes a failed cast when the model is not a JMSControlModelBean.
   */
  public boolean isRenderedServersTab()
  {
    boolean result = false;
    
    try{
      result = ((JMSControlModelBean) getModel()).isRenderedServersTab();
    }catch(Exception e){
      LOG.fine("Error in isRenderedServersTab: "+e.getMessage());
    }
    return result;
  }
  
  public boolean isClusterType()
  {
    return isClusterScope();
  }
  
  @Override
  public String getPageHeader()
  {
    // The three default ids are the same topics that getHelpIdMap puts under the empty key for the
    // domain, cluster and server scopes, in that order.
    setDefaultPageReferenceHelpId("JMSjmsserverjmsserverdomaincontroltabletitle",
          "JMSjmsserverjmsserverclustercontroltabletitle", "JMSjmsdestinationsjmsservercontroltitle");
    String pageHeader = "";
    // Missing header text is not treated as an error: on any exception the header stays the empty
    // string.
    try{
      pageHeader = getLocalizedMessage("messaging.control.page.header"); 
    }catch(Exception e){
      //ignore.
    }     
    return pageHeader;
  }
  
  @Override
  protected Map<String, String> getHelpIdMap()
  {
    // The map is filled once, on the first call, for the scope in effect at that time. Scopes are
    // tested domain, then cluster, then server. If none matches, the map is cached empty.
    if(helpIdMap == null){
      helpIdMap = new HashMap<String, String>();
      if(isDomainScope()){
        helpIdMap.put("","JMSjmsserverjmsserverdomaincontroltabletitle");
        helpIdMap.put("JM_sdi01","JMSjmsserverjmsserverdomaincontroltabletitle");
        helpIdMap.put("JM_sdi02","JMSjmssafagentsafagentdomaincontroltabletitle");
        helpIdMap.put("JM_sdi03","JMSjmssystemmoduledomaincontroltitle");
        helpIdMap.put("JM_sdi04","JMSjmsdomainmodulescontroltitle");
      }else if(isClusterScope()){
        helpIdMap.put("","JMSjmsserverjmsserverclustercontroltabletitle");
        helpIdMap.put("JM_sdi01","JMSjmsserverjmsserverclustercontroltabletitle");
        helpIdMap.put("JM_sdi02","JMSjmssafagentsafagentclustercontrolstatisticstitle");
        helpIdMap.put("JM_sdi03","JMSjmssystemmoduleclustercontroltitle");
        helpIdMap.put("JM_sdi04","JMSjmsclustercontrolmodulestitle");
      }else if(isServerScope()){
        helpIdMap.put("","JMSjmsdestinationsjmsservercontroltitle");
        helpIdMap.put("JM_sdi01","JMSjmsdestinationsjmsservercontroltitle");
        helpIdMap.put("JM_sdi02","JMSjmssafagentsafagentcontroltitle");
        helpIdMap.put("JM_sdi03","JMSjmssystemmodulecontroltitle");
        helpIdMap.put("JM_sdi04","JMSjmsmodulescontroltitle");
      }
    }
    return helpIdMap;
  }
 
}
