/*
 * View bean for the table of outbound connection pools under connector module control. It gives a
 * localized header, the view-scope model bean name and the message bundle, and takes its table
 * behavior from BaseTableViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * WLS Deployment Connector Module Control Outbound Connection Pools View Bean
 */
public class ConnectorModCtrlOutbndConnPoolViewBean extends BaseTableViewBean {
  private static final Logger LOG = Logger.getLogger(ConnectorModCtrlOutbndConnPoolViewBean.class,"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_connector_ConnectorModCtrlOutbndConnPoolViewBean";
  
  private String _pageHeader = "";  

  public ConnectorModCtrlOutbndConnPoolViewBean() {
  }
  
  @Override
  public String getPageHeader() {     
     // The label is looked up again on every call, so the field only keeps the latest value and is
     // always set here before it is returned.
     _pageHeader = getLocalizedMessage("outboundconnectionpools.pageheader.label");
     return _pageHeader;
  }

  @Override
  public String getModelBeanName() {
      return "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorModCtrlOutbndConnPoolModelBean";
  }
    
  @Override
  public String getMsgResourceClassName() {
      return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }
}
