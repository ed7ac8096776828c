/*
 * Tells the table base bean the viewScope key of its stateless monitoring model and the deployment
 * bundle; everything else is inherited.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EJBStatelessMntrTblViewBean extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(EJBStatelessMntrTblViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_ejb_EJBStatelessMntrTblViewBean";

  public String getModelBeanName()
  {
    // The model key uses viewScope, while the matching region bean uses pageFlowScope.
    return "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBStatelessMntrTblModelBean";
  }

  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }
}
