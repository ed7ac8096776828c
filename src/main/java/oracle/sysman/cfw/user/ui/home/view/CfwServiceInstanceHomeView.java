/*
 * Supplies the service instance homepage's target header and name by delegating to a model held in
 * page flow scope; each getter looks the model up again on every call.
 */
package oracle.sysman.cfw.user.ui.home.view;

import oracle.sysman.cfw.user.ui.home.model.CfwServiceInstanceHomeModel;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwFilterParam;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View Bean for the homepage of the service instance
 */
public class CfwServiceInstanceHomeView
{
  
  /**
   * LOGGER for logging
   */
  @SuppressWarnings("unused")
  private static final Logger LOGGER = Logger.getLogger(CfwServiceInstanceHomeView.class);

  @SuppressWarnings("unused")
  private CfwFilterParam m_cfwFilterParam;

  /**
   * Returns the target header
   * @return target header
   */

  public String getTargetHeader() {

    return getModel().getTargetHeader();
  }

  public String getTargetName() {

    return getModel().getTargetName();
  }

  private CfwServiceInstanceHomeModel getModel() {

    CfwServiceInstanceHomeModel homemodel = (CfwServiceInstanceHomeModel) EMObjectUtil.getEMObject("pageFlowScope.cfw_service_instance_homepage_model");
    if (homemodel == null)
    {
      // Fallback when the first lookup yields null: resolves the same page flow scope expression
      // through ADF instead.
      homemodel = (CfwServiceInstanceHomeModel) AdfUtil.resolveVariable("pageFlowScope.cfw_service_instance_homepage_model");
    }
    // Can still be null if both lookups fail, and then the getters throw a NullPointerException.
    return homemodel;

  }

}
