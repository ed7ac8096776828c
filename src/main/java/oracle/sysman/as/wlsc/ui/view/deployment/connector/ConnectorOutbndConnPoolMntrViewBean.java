/*
 * Backs the monitoring page for one outbound connection pool of a connector. The header shows the
 * pool handle's display name, and two getters hand out table beans for the pool's connections and
 * for its statistics. Each table getter builds a new TableUIBean naming a view-scope model bean,
 * but only when the page model is present; otherwise, or on an exception, it returns null. The
 * help-id map for the two sub-tabs is built once and cached, and link text is delegated to the
 * model with the connector bundle key.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.connector.ConnectorOutbndConnPoolMntrModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * WLS Deployment Connector Outbound Connection Pool Monitoring View Bean
 */
public class ConnectorOutbndConnPoolMntrViewBean extends BaseTabsViewBean {
    private static final Logger LOG = Logger.getLogger(
        ConnectorOutbndConnPoolMntrViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_deployment_connector_ConnectorOutbndConnPoolMntrViewBean";

    private String _pageHeader = "";

    public ConnectorOutbndConnPoolMntrViewBean() {
    }

    @Override
    public String getPageHeader() {
        ConnectorOutbndConnPoolMntrModelBean outboundConnectionPoolNMntrModelBean =
            (ConnectorOutbndConnPoolMntrModelBean)getModel();
        // With a null model the previous header is returned, which is empty at first.
        if (outboundConnectionPoolNMntrModelBean != null) {
            Handle handle =
                outboundConnectionPoolNMntrModelBean.getJMXHandle();
            _pageHeader =
                    getLocalizedMessage("outboundconnectionpool.pageheader.label", new Object[] { handle.getDisplayName() });
        }
        return _pageHeader;
    }

    /**
     * A new TableUIBean is created on each call, so a caller that needs a single instance must
     * keep it. The model is only checked for null and is not read further.
     */
    public TableUIBean getConnectorOutbndConnMntrTable() {
        try {
            ConnectorOutbndConnPoolMntrModelBean outboundConnectionPoolNMntrModelBean =
                (ConnectorOutbndConnPoolMntrModelBean)getModel();
            if (outboundConnectionPoolNMntrModelBean != null){
               TableUIBean tablebean = new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorOutbndConnMntrTblModelBean");
            return tablebean;
            }

        } catch (Exception e) {
            // Logged at warning level with the data.retrieve.error key, after which the method
            // falls through to return null.
            LOG.warning("data.retrieve.error", e);
        }
        return null;
    }

    public TableUIBean getConnectorOutbndConnPoolStatsMntrTable() {
        try {
            ConnectorOutbndConnPoolMntrModelBean outboundConnectionPoolNMntrModelBean =
                (ConnectorOutbndConnPoolMntrModelBean)getModel();
            if (outboundConnectionPoolNMntrModelBean != null) {
              // Same pattern as the connection table getter, but it names the statistics table
              // model bean.
              TableUIBean tablebean = new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorOutbndConnPoolStatsMntrTblModelBean");
            return tablebean;

            }
        } catch (Exception e) {
            LOG.warning("data.retrieve.error", e);
        }
        return null;
    }

  @Override
  public String getModelBeanName() {
      return "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorOutbndConnPoolMntrModelBean";
  }

  @Override
  public String getMsgResourceClassName() {
      return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }
      /**
       * Null until the first getHelpIdMap call. The empty key and COTsdi1 share the pool table id,
       * and COTsdi2 maps to the connection table id.
       */
      private Map<String, String> helpIdMap;
     @Override
     public Map<String, String> getHelpIdMap() {
        if(helpIdMap == null) {
          helpIdMap = new HashMap<String, String>();
          helpIdMap.put("", "J2EEconnectormonitorconnectorpooltabletitle");
          helpIdMap.put("COTsdi1", "J2EEconnectormonitorconnectorpooltabletitle");
          helpIdMap.put("COTsdi2", "J2EEconnectorconnectormonitorconnectiontabletitle");
        }
        return helpIdMap;
     }

    public String getWLSCHoppingLinkText() {
        String result = "";                  
        try {
            // Uses the same bundle and key as ConnectorMntrViewBean. Any exception, including a
            // failed cast, leaves the result empty.
            result = ((ConnectorOutbndConnPoolMntrModelBean)getModel()).getWLSCHoppingLinkText(
                                                                       "oracle.sysman.as.wlsc.model.rsc.j2ee", 
                                                                       "app.deploymenttype.CONNECTOR");
        } catch (Exception e) {            
            LOG.fine("Error in getWLSCHoppingLinkText : " +  e.getMessage());
        }
        return result;
    }         
}
