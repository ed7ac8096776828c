/*
 * Connects a BaseTableViewBean to the page-flow-scoped WSMntrRegionModelBean. getModelBeanName and
 * getModelBeanClass name the model bean and its class, and getMsgResourceClassName names the
 * DeploymentMsg bundle. Everything else is left to the base class.
 */
package oracle.sysman.as.wlsc.ui.view.deployment;

import oracle.sysman.as.wlsc.model.deployment.WSMntrRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class WSMntrRegionViewBean extends BaseTableViewBean {

  public WSMntrRegionViewBean() {
    super();
  }

  private static final Logger LOG =
    Logger.getLogger(WSClientsRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  /**
   * Generic handle for a managed bean instance of this ViewBean
   */
  public static final String BEAN_NAME =
    "pageFlowScope.oracle_sysman_as_wlsc_ui_view_deployment_WSMntrRegionViewBean";


  @Override
  public String getModelBeanName() {
    return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_WSMntrRegionModelBean";
  }

  @Override
  public String getMsgResourceClassName() {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }

  /**
   * Must match the bean that getModelBeanName resolves to.
   */
  public Class getModelBeanClass() {
    return WSMntrRegionModelBean.class;
  }

}
