package oracle.sysman.as.wlsc.model.deployment.connector;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Used for the region page for the deployment module resource adapters display page in the connector deployment module
 */
public class ConnectorModCtrlResAdapterModelBean extends BaseModelBean
{
  private static final Logger LOG = Logger.getLogger(ConnectorModCtrlResAdapterModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  /**
   * The id of the bean, used by the framework to locate the bean
   */
  public static final String  BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorModCtrlResAdapterModelBean";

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
    // The resource adapter page shares the CONNECTOR-MOD-CONTROL menu context with the connection
    // pool control page.
    WLSRegionContext context = super.getRegionContext();
    context.setMenuContext(MENU_CONTEXT);
    // The handle is reset on each call so the context tracks this bean's current target.
    context.setHandle(this.getHandle());
    return context;
  }
}
