/*
 * View bean for the resource adapter table under connector module control; it names the view-scope
 * model bean and the message bundle and leaves table handling to BaseTableViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * WLS Deployment Connector Module Control Resource Adapter View Bean
 */
public class ConnectorModCtrlResAdapterViewBean extends BaseTableViewBean {
  private static final Logger LOG = Logger.getLogger(ConnectorModCtrlResAdapterViewBean.class,"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_connector_ConnectorModCtrlResAdapterViewBean";
  
  public ConnectorModCtrlResAdapterViewBean() {
  }

  @Override
  public String getModelBeanName() {
      // Follows the package's pattern: "viewScope." and then the model bean's package and class
      // name joined by underscores.
      return "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorModCtrlResAdapterModelBean";
  }
    
  @Override
  public String getMsgResourceClassName() {
      return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }  
}
