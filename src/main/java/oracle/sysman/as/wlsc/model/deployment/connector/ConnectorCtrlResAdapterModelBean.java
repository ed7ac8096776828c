package oracle.sysman.as.wlsc.model.deployment.connector;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Model Bean for the resource adapter control page.
 */
public class ConnectorCtrlResAdapterModelBean extends BaseModelBean
{
  private static final Logger LOG = Logger.getLogger(ConnectorCtrlResAdapterModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  
  /** The bean name under which this Model Bean is resolved */
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorCtrlResAdapterModelBean";
  
  /** The menu context set on the region context of this Model Bean */
  public static final String MENU_CONTEXT = "CONNECTOR-CONTROL";
  
  public ConnectorCtrlResAdapterModelBean()
  {
    super();
  }

  /**
   * @return the application deployment handle for the current target
   */
  @Override
  public Handle getJMXHandle()
  {
    return HandleUtils.getAppDeploymentHandle(getTargetName(), getTargetType());
  }

  /**
   * @see oracle.sysman.as.wlsc.model.BaseModelBean#getRegionContext()
   */
  @Override
  public WLSRegionContext getRegionContext()
  {
    WLSRegionContext rgnCtx = super.getRegionContext();
    rgnCtx.setMenuContext(MENU_CONTEXT);
    rgnCtx.setHandle(getHandle());

    return rgnCtx;
  }
}
