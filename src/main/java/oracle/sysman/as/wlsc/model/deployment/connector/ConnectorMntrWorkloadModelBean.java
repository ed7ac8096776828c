package oracle.sysman.as.wlsc.model.deployment.connector;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Used for the region page for the deployment load monitoring region in the connector deployment module
 * 
 */
public class ConnectorMntrWorkloadModelBean extends BaseModelBean
{
  private static final Logger LOG = Logger.getLogger(ConnectorMntrWorkloadModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  /**
   * The id of the bean, used by the framework to locate the bean
   */
  public static final String  BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorMntrWorkloadModelBean";

  /**
   * The context to use in the menu page context object
   */
  public static final String  MENU_CONTEXT = "CONNECTOR-MONITOR";

  /**
   * Returns the context object for this region, the framework passes the region context when the region page (JSP) is getting built so that this region page is
   * ready to be displayed in the correct content area of the page
   */
  @Override
  public WLSRegionContext getRegionContext()
  {
    // The menu context and handle are set on the shared context object every time it is read.
    WLSRegionContext context = super.getRegionContext();
    context.setMenuContext(MENU_CONTEXT);
    // The handle comes from the base class method, so an override of getHandle in a subclass is
    // bypassed.
    context.setHandle(super.getHandle());
    return context;
  }
}
