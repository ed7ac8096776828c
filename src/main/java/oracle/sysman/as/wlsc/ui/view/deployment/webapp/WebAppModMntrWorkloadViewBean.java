/*
 * Supplies the names a base view bean needs for the workload monitoring region: its
 * underscore-form BEAN_NAME, the viewScope name of its model bean, and the deployment message
 * bundle class name.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.webapp;

import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebAppModMntrWorkloadViewBean extends BaseViewBean
{
  private static final Logger LOG = Logger.getLogger(WebAppModMntrWorkloadViewBean.class,
          "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = WebAppModMntrWorkloadViewBean.class.getName().replace(".", "_");

  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppModMntrWorkloadModelBean";
  }

  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }



}
