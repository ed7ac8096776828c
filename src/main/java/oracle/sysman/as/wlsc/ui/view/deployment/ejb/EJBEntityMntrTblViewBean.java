/*
 * Names the model bean and message bundle for the entity monitoring table; all other behaviour is
 * inherited from BaseTableViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EJBEntityMntrTblViewBean extends  BaseTableViewBean
{
  /** Logging. */
  private static final Logger LOG = Logger.getLogger(EJBEntityMntrTblViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_ejb_EJBEntityMntrTblViewBean";
  /**
   * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
   */
  @Override
  public String getModelBeanName()
  {
    // The model bean name carries a viewScope prefix; like the bundle name, it is a constant
    // string.
    return "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBEntityMntrTblModelBean";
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
