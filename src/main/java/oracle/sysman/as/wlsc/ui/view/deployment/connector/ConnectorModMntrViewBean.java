/*
 * Drives the tabbed page of one connector module. The header shows the display name of the
 * module's JMX handle, and tab keys are grouped under configuration, monitoring and control
 * parents. getTabsMap and getHelpIdMap each build their map on the first call and return the
 * cached instance afterwards. Help ids cover both the parent keys and their child tab keys. Link
 * text comes from the model with no arguments, and errors yield an empty string.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.connector.ConnectorModMntrModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * WLS Deployment Connector Module Monitoring View Bean
 */
public class ConnectorModMntrViewBean extends BaseTabsViewBean {
   private static final Logger LOG = Logger.getLogger(ConnectorModMntrViewBean.class,"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
   public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_connector_ConnectorModMntrViewBean";

   /**
    * Keeps the last header. When the model is null, getPageHeader returns this unchanged, which is
    * the empty string before any header has been built.
    */
   private String _pageHeader = "";

   public ConnectorModMntrViewBean(){
   }

  @Override
  public String getPageHeader() {
    ConnectorModMntrModelBean connectorMNMntrModelBean = (ConnectorModMntrModelBean)getModel();
    if (connectorMNMntrModelBean != null) {
        Handle handle = connectorMNMntrModelBean.getJMXHandle();
        // The handle's display name fills the single argument of the connector.pageheader.label
        // message.
        _pageHeader = getLocalizedMessage("connector.pageheader.label",
                new Object[] { handle.getDisplayName()});
    }
    return _pageHeader;
  }

  @Override
  public String getModelBeanName(){
   return "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorModMntrModelBean";
  }

  @Override
  public String getMsgResourceClassName() {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }

  // Provides help ID mapping
  private Map<String, String> helpIdMap;
  @Override
  public Map<String, String> getHelpIdMap() {
      // Built once. CM_MNTR and CM_CTRL share the id of their first child tab, CM_CNFG shares the
      // id of CM_sdic1, and the empty key gets a general configuration id.
      if(helpIdMap == null) {
        helpIdMap = new HashMap<String, String>();

        helpIdMap.put("", "J2EEconnectorconfigurationgeneraltitle");
        helpIdMap.put("CM_CNFG", "J2EEconnectormoduleconfigurationgeneraltitle");
        helpIdMap.put("CM_sdic1",
                "J2EEconnectormoduleconfigurationgeneraltitle");
        helpIdMap.put("CM_sdic2",
                "J2EEconnectormoduleconfigurationpropertiestitle");
        helpIdMap.put("CM_sdic3",
                "J2EEconnectormoduleconfigurationoutboundconnectionstitle");
        helpIdMap.put("CM_sdic4",
                "J2EEconnectormoduleconfigurationadminobjectstitle");
        helpIdMap.put("CM_sdic5",
                "J2EEconnectormoduleconfigurationworkloadtitle");

        helpIdMap.put("CM_MNTR", "J2EEconnectorappconnectormoduleinboundlistenerstitle");
        helpIdMap.put("CM_sdi27",
                "J2EEconnectorappconnectormoduleinboundlistenerstitle");
        helpIdMap.put("CM_sdi28",
                "J2EEconnectorappconnectormoduleoutboundlistenerstitle");
        helpIdMap.put("CM_sdi29", "J2EEconnectorappconnectormoduleworkloadtitle");

        helpIdMap.put("CM_CTRL",
                      "J2EEconnectorconnectormodulecontrolresourceadaptertitle");
        helpIdMap.put("CM_sdi30",
                      "J2EEconnectorconnectormodulecontrolresourceadaptertitle");
        helpIdMap.put("CM_sdi31",
                      "J2EEconnectorconnectormodulecontrolconnectionpoolstitle");
          // Puts CM_sdic1 to CM_sdic5 again. HashMap.put replaces earlier values, so CM_sdic1 to
          // CM_sdic3 keep the same ids, while CM_sdic4 and CM_sdic5 end up with the ids given here
          // rather than the ones put above.
          helpIdMap.put("CM_sdic1","J2EEconnectormoduleconfigurationgeneraltitle");
          helpIdMap.put("CM_sdic2","J2EEconnectormoduleconfigurationpropertiestitle");
          helpIdMap.put("CM_sdic3","J2EEconnectormoduleconfigurationoutboundconnectionstitle");
          helpIdMap.put("CM_sdic4","J2EEconnectormoduleconnectorconfigurationadminobjectstitle");
          helpIdMap.put("CM_sdic5","J2EEconnectormoduleconnectorconfigurationworkloadtitle");
      }
      return helpIdMap;
  }

  /**
   * Maps each parent tab key to its child tab keys in list order; null until getTabsMap first
   * runs.
   */
  private Map<String, List<String>> tabsMap;
  private List<String> cnfgChildTabs, mntrChildTabs, ctrlChildTabs;

  @Override
  public Map<String, List<String>> getTabsMap() {
    if(tabsMap == null) {
      tabsMap = new HashMap<String, List<String>>();

      cnfgChildTabs = new ArrayList<String>();
      // Only CM_sdic1 is listed under CM_CNFG, although help ids exist for CM_sdic2 to CM_sdic5.
      cnfgChildTabs.add("CM_sdic1");
      tabsMap.put("CM_CNFG", cnfgChildTabs);

      mntrChildTabs = new ArrayList<String>();
      // The ArrayList keeps insertion order, so the monitoring children come back as CM_sdi27,
      // CM_sdi28, CM_sdi29.
      mntrChildTabs.add("CM_sdi27");
      mntrChildTabs.add("CM_sdi28");
      mntrChildTabs.add("CM_sdi29");
      tabsMap.put("CM_MNTR", mntrChildTabs);

      ctrlChildTabs = new ArrayList<String>();
      ctrlChildTabs.add("CM_sdi30");
      ctrlChildTabs.add("CM_sdi31");
      tabsMap.put("CM_CTRL", ctrlChildTabs);

    }
    return tabsMap;
  }
    
  public String getWLSCHoppingLinkText() {
      String result = "";                  
      try {
          // Unlike the application-level beans, this model call takes no bundle or key. A null or
          // wrongly typed model throws, the error is logged at fine level, and the result stays
          // empty.
          result = ((ConnectorModMntrModelBean)getModel()).getWLSCHoppingLinkText();
      } catch (Exception e) {
          LOG.fine("Error in getWLSCHoppingLinkText : " +  e.getMessage());
      }
      return result;
  }    
}
