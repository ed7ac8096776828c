package oracle.sysman.as.wlsc.model.deployment.connector;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Used for the region page for the deployment that display the connection pools in
 * the connector deployment module. This page will only show basic connection pool usage.
 */
public class ConnectorModMntrConnPoolTblModelBean extends BaseModelBean
{
  private static final Logger LOG = Logger.getLogger(ConnectorModMntrConnPoolTblModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  /**
   * The id of the bean, used by the framework to locate the bean
   */
  public static final String  BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorModMntrConnPoolTblModelBean";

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
    // Uses the CONNECTOR-MONITOR menu context, the same one the workload and inbound listener
    // pages use.
    WLSRegionContext context = super.getRegionContext();
    context.setMenuContext(MENU_CONTEXT);
    // The handle is reset on every call so the context follows this bean's current target.
    context.setHandle(this.getHandle());
    return context;
  }
}
