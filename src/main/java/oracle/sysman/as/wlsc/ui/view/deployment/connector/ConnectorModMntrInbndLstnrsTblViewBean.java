/*
 * View bean for the connector module's inbound listener monitoring table; it supplies only the
 * view-scope model bean name and message bundle on top of BaseTableViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * WLS Deployment Connector Module Monitoring Inbound Listener Table View Bean
 */
public class ConnectorModMntrInbndLstnrsTblViewBean extends BaseTableViewBean {
  private static final Logger LOG = Logger.getLogger(ConnectorModMntrInbndLstnrsTblViewBean.class,"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_connector_ConnectorModMntrInbndLstnrsTblViewBean";

  public ConnectorModMntrInbndLstnrsTblViewBean() {
  }  
  
  @Override
  public String getModelBeanName() {
      // Follows the package's pattern: "viewScope." and then the model bean's package and class
      // name joined by underscores.
      return "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorModMntrInbndLstnrsTblModelBean";
  }
    
  @Override
  public String getMsgResourceClassName() {
      return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }
}
