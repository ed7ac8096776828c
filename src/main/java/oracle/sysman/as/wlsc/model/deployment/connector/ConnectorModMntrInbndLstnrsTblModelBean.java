package oracle.sysman.as.wlsc.model.deployment.connector;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Region page bean for the inbound listeners table in the connector deployment module.
 */
public class ConnectorModMntrInbndLstnrsTblModelBean extends BaseModelBean
{

  private static final Logger LOG = Logger.getLogger(ConnectorModMntrInbndLstnrsTblModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  /**
   * The key used for accessing this model bean from a view scope bean map
   */
  public static final String  BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorModMntrInbndLstnrsTblModelBean";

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
    // Each call stamps the monitor menu context and this bean's handle onto the inherited region
    // context.
    WLSRegionContext context = super.getRegionContext();
    context.setMenuContext(MENU_CONTEXT);
    context.setHandle(this.getHandle());
    return context;
  }
}
