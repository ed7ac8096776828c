/*
 * Backs a stateful monitoring table region. It names its model bean under a pageFlowScope key and
 * gives the deployment bundle, and it reports whether the monitored item is an EJB component by
 * asking that model.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb;

import oracle.sysman.as.wlsc.model.deployment.ejb.EJBStatefulMntrTblRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EJBStatefulMntrTblRegionViewBean extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(EJBStatefulMntrTblRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_ejb_EJBStatefulMntrTblRegionViewBean";
  /**
   * Package-private cache of the model, filled on the first call to getIsEJBComponent.
   */
  EJBStatefulMntrTblRegionModelBean _model;

  public String getModelBeanName()
  {
    return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBStatefulMntrTblRegionModelBean";
  }

  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }

  public boolean getIsEJBComponent() {
    // Fetched once, then reused, so later calls keep the first model instance; a null result is
    // fetched again on the next call.
    if (_model == null) {
      _model = ((EJBStatefulMntrTblRegionModelBean)getModel());
    }
    return _model.getIsEJBComponent();
  }
}
