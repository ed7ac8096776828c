package oracle.sysman.as.wlsc.model.deployment.connector;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Used for the region page for the deployment that display the connection pools in
 * the connector deployment module
 */
public class ConnectorModCtrlOutbndConnPoolModelBean extends BaseModelBean
{
  private static final Logger LOG = Logger.getLogger(ConnectorModCtrlOutbndConnPoolModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  /**
   * The id of the bean, used by the framework to locate the bean
   */
  public static final String  BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorModCtrlOutbndConnPoolModelBean";

  /**
   * The context to use in the menu page context object
   */
  public static final String  MENU_CONTEXT = "CONNECTOR-MOD-CONTROL";

  /**
   * Returns the context object for this region, the framework passes the region context when the region page (JSP) is getting built so that this region page is
   * ready to be displayed in the correct content area of the page
   */
  @Override
  public WLSRegionContext getRegionContext()
  {
    // Each call stamps the connection pool control menu context and this bean's handle onto the
    // inherited region context.
    WLSRegionContext context = super.getRegionContext();
    context.setMenuContext(MENU_CONTEXT);
    // Uses this.getHandle, so a subclass override of getHandle is honoured.
    context.setHandle(this.getHandle());
    return context;
  }
}
