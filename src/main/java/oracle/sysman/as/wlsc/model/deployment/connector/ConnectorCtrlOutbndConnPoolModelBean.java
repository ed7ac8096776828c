package oracle.sysman.as.wlsc.model.deployment.connector;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Model Bean for the connector outbound connection pool control page.
 */
public class ConnectorCtrlOutbndConnPoolModelBean extends BaseModelBean
{
  private static final Logger LOG = Logger.getLogger(ConnectorCtrlOutbndConnPoolModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  
  /** The bean name under which this Model Bean is resolved */
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorCtrlOutbndConnPoolModelBean";
  
  /** The menu context set on the region context of this Model Bean */
  public static final String MENU_CONTEXT = "CONNECTOR-CONTROL";
  
  /**
   * @return the application deployment handle for the current target
   */
  @Override
  public Handle getJMXHandle()
  {
    // The handle is rebuilt from the current target name and type on every call, so it follows
    // whatever target the page currently shows.
    return HandleUtils.getAppDeploymentHandle(getTargetName(), getTargetType());
  }

  /**
   * @see oracle.sysman.as.wlsc.model.BaseModelBean#getRegionContext()
   */
  @Override
  public WLSRegionContext getRegionContext()
  {
    // The base context is adjusted in place on every call, so the menu context and handle are set
    // again each time it is read.
    WLSRegionContext rgnCtx = super.getRegionContext();
    rgnCtx.setMenuContext(MENU_CONTEXT);
    // Uses getHandle(), which may differ from the application deployment handle returned by
    // getJMXHandle().
    rgnCtx.setHandle(getHandle());

    return rgnCtx;
  }
}
