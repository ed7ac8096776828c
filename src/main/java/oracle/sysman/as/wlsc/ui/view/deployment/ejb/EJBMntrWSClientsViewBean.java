/*
 * Names the model bean and message bundle for the web service clients section of the EJB monitor
 * view; all other behaviour is inherited from BaseViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb;

import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * EJBMntrWSClientsViewBean that contains WebServiceClients section for EJB monitor view
 */
public class EJBMntrWSClientsViewBean extends BaseViewBean
{
  /** Logging. */
  private static final Logger LOG = Logger.getLogger(EJBMntrWorkloadViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_ejb_EJBMntrWSClientsViewBean";
  /**
   * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
   */
  @Override
  public String getModelBeanName()
  {
    // The model bean name carries a viewScope prefix and is paired with the DeploymentMsg bundle
    // returned below; both are constant strings.
    return "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBMntrWSClientsModelBean";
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
