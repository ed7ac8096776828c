/*
 * Builds the region context for the stateful EJB monitor table screens. It takes the base class
 * context, sets its menu context to EJB-MONITOR and its handle to the current handle. Its JMX
 * handle is an application deployment handle built from the target name and type.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Stateful EJB model bean for the wrapper screens of the monitor table.
 * 
 */
public class EJBStatefulMntrTblModelBean extends BaseModelBean {
  private static final Logger LOG                = Logger.getLogger(EJBStatefulMntrTblModelBean.class,
                                                                    "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String  BEAN_NAME          = "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBStatefulMntrTblModelBean";
  public static final String  MENU_CONTEXT       = "EJB-MONITOR";

  @Override
  public Handle getJMXHandle() {
    return HandleUtils.getAppDeploymentHandle(getTargetName(), getTargetType());
  }

  @Override
  public WLSRegionContext getRegionContext() {
    // The base context is changed in place, so whatever menu context or handle the base set is
    // always replaced here.
    WLSRegionContext context = super.getRegionContext();
    context.setMenuContext(MENU_CONTEXT);
    context.setHandle(getHandle());
    return context;
  }

}
