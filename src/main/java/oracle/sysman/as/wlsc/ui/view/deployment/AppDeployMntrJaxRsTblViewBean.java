/*
 * Names the view-scoped model bean and the deployment message bundle for the AppDeployMntrJaxRsTbl
 * table view. All other table behaviour comes from the base class.
 */
package oracle.sysman.as.wlsc.ui.view.deployment;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class AppDeployMntrJaxRsTblViewBean extends BaseTableViewBean
{
  private static final Logger LOG =
    Logger.getLogger(AppDeployMntrJaxRsTblViewBean.class,
                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME =
    "oracle_sysman_as_wlsc_ui_view_deployment_AppDeployMntrJaxRsTblViewBean";

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_deployment_AppDeployMntrJaxRsTblModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }
}
