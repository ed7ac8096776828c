/*
 * Backs a tabbed JMS monitoring page whose help topics depend on whether the page is scoped to a
 * domain, a cluster or a server. It asks its model bean whether the servers tab is shown. When the
 * header is requested, it sets the default help topic for each scope. It also lazily builds a map
 * from tab ids to help topics for the current scope. Compared with the control page, the
 * monitoring map adds a fifth tab, JM_sdi05, for messaging bridges.
 */
package oracle.sysman.as.wlsc.ui.view.jms;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.jms.JMSMonitoringModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSMonitoringViewBean extends BaseTabsViewBean
{
  private static final Logger LOG                               =
                                                                    Logger
                                                                        .getLogger(
                                                                            JMSMonitoringViewBean.class,
                                                                            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

  public static final String  BEAN_NAME                         =
                                                                    "oracle_sysman_as_wlsc_ui_view_jms_JMSMonitoringViewBean";

  private Map<String, String>    helpIdMap;

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_jms_JMSMonitoringModelBean";
  }

 
  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }
  
  /**
   * Any exception hides the tab: result stays false and only a fine-level message is logged. This
   * includes a failed cast when the model is not a JMSMonitoringModelBean.
   */
  public boolean isRenderedServersTab()
  {
    boolean result = false;
    
    try{
      result = ((JMSMonitoringModelBean) getModel()).isRenderedServersTab();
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
    setDefaultPageReferenceHelpId("JMSjmsserverjmsserverdomainmonitortabletitle",
        "JMSjmsserverjmsserverclustermonitortabletitle", "JMSjmsserverjmsservermonitortabletitle");
    String pageHeader = "";
    // Missing header text is not treated as an error: on any exception the header stays the empty
    // string.
    try{
      pageHeader = getLocalizedMessage("messaging.monitoring.page.header"); 
    }catch(Exception e){
      //ignore
    }     
    return pageHeader;
  }
  
  @Override
  protected Map<String, String> getHelpIdMap()
  {
    // The map is filled once, on the first call, for the scope in effect at that time. Scopes are
    // tested domain, then cluster, then server, and each branch maps the empty key plus JM_sdi01
    // to JM_sdi05. If no scope matches, the map is cached empty.
    if(helpIdMap == null){
      helpIdMap = new HashMap<String, String>();
      if(isDomainScope()){
        helpIdMap.put("","JMSjmsserverjmsserverdomainmonitortabletitle");
        helpIdMap.put("JM_sdi01","JMSjmsserverjmsserverdomainmonitortabletitle");
        helpIdMap.put("JM_sdi02","JMSjmssafagentsafagentdomainmonitoringstatisticstitle");
        helpIdMap.put("JM_sdi03","JMSjmssystemmoduledomainmonitoringtabletitle");
        helpIdMap.put("JM_sdi04","JMSjmsdomainmonitoringmodulestitle");
        helpIdMap.put("JM_sdi05","Bridgemessagingbridgedomainmonitoringtitle");
      }else if(isClusterScope()){
        helpIdMap.put("","JMSjmsserverjmsserverclustermonitortabletitle");
        helpIdMap.put("JM_sdi01","JMSjmsserverjmsserverclustermonitortabletitle");
        helpIdMap.put("JM_sdi02","JMSjmssafagentclustersafagentmonitoringtitle");
        helpIdMap.put("JM_sdi03","JMSjmssystemmoduleclustermonitorsummarytitle");
        helpIdMap.put("JM_sdi04","JMSjmsclustermonitormodulestitle");
        helpIdMap.put("JM_sdi05","Bridgemessagingbridgeclustermonitoringtitle");
      }else if(isServerScope()){
        helpIdMap.put("","JMSjmsserverjmsservermonitortabletitle");
        helpIdMap.put("JM_sdi01","JMSjmsserverjmsservermonitortabletitle");
        helpIdMap.put("JM_sdi02","JMSjmssafagentsafagentmonitoringtitle");
        helpIdMap.put("JM_sdi03","JMSjmssystemmodulemonitoringtitle");
        helpIdMap.put("JM_sdi04","JMSjmsmodulesmonitoringtitle");
        helpIdMap.put("JM_sdi05","Bridgemessagingbridgemonitoringtitle");
      }
    }
    return helpIdMap;
  }
 
}
