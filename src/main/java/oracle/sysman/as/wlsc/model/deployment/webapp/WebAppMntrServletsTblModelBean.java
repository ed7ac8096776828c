/*
 * Supplies the servlets monitoring page with its JMX handle and region context. getJMXHandle
 * derives an application deployment handle from the page's target name and type. getRegionContext
 * tags the inherited context with the WEBAPP-MONITOR menu context and the bean's current handle.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebAppMntrServletsTblModelBean extends BaseModelBean
{
  private static final Logger LOG          = Logger.getLogger(
                                               WebAppMntrServletsTblModelBean.class,
                                               "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME     = "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrServletsTblModelBean";

  public static final String MENU_CONTEXT  = "WEBAPP-MONITOR";
  
  @Override
  public Handle getJMXHandle()
  {
    return HandleUtils.getAppDeploymentHandle(this.getTargetName(), this.getTargetType());
  }
  
  @Override
  public WLSRegionContext getRegionContext()
  {
    // The menu context and handle are set on every call, so the returned context carries the
    // handle current at that moment.
    WLSRegionContext context = super.getRegionContext();
    context.setMenuContext(MENU_CONTEXT);
    context.setHandle(getHandle());
    return context;
  }
}
