/*
 * Names the model bean and message bundle for the workload view of a single EJB component; all
 * other behaviour is inherited from BaseViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb;

import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EJBCompMntrWorkloadViewBean extends BaseViewBean
{
  /** Logging. */
  private static final Logger LOG = Logger.getLogger(EJBCompMntrWorkloadViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_ejb_EJBCompMntrWorkloadViewBean";
  /**
   * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
   */
  @Override
  public String getModelBeanName()
  {
    // The model bean name carries a viewScope prefix and is paired with the DeploymentMsg bundle
    // returned below.
    return "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBCompMntrWorkloadModelBean";
  }

  /**
   * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getMsgResourceClassName()
   */
  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }
}
