/*
 * Connects a BaseTableViewBean to its model and messages. getModelBeanName gives the
 * page-flow-scope expression that locates WSClientsRegionModelBean, getModelBeanClass gives its
 * class, and getMsgResourceClassName gives the DeploymentMsg bundle. All other table handling
 * comes from the base class.
 */
package oracle.sysman.as.wlsc.ui.view.deployment;

import oracle.sysman.as.wlsc.model.deployment.WSClientsRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class WSClientsRegionViewBean extends BaseTableViewBean {

  public WSClientsRegionViewBean() {
    super();
  }

  /**
   * Messages are looked up in the same bundle that getMsgResourceClassName names.
   */
  private static final Logger LOG =
    Logger.getLogger(WSClientsRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  /**
   * Generic handle for a managed bean instance of this ViewBean
   */
  public static final String BEAN_NAME =
    "pageFlowScope.oracle_sysman_as_wlsc_ui_view_deployment_WSClientsRegionViewBean";


  @Override
  public String getModelBeanName() {
    return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_WSClientsRegionModelBean";
  }

  @Override
  public String getMsgResourceClassName() {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }

  /**
   * Must stay consistent with the bean that getModelBeanName points to.
   */
  public Class getModelBeanClass() {
    return WSClientsRegionModelBean.class;
  }

}
