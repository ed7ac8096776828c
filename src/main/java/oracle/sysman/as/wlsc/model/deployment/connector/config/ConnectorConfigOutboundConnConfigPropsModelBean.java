package oracle.sysman.as.wlsc.model.deployment.connector.config;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnectorConfigOutboundConnConfigPropsModelBean extends BaseModelBean
{
  private static final Logger LOG = Logger.getLogger(ConnectorConfigOutboundConnConfigPropsModelBean.class, 
                                                          "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  /**
   * The Name under which the Configuration Bean is exposed.
   * It is also referenced from the JSP.
   */
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigOutboundConnConfigPropsModelBean";

  /**
    *   The MENU_CONTEXT of this bean.
    */
  public static final String       MENU_CONTEXT             = "CONNECTOR-CONFIG";

  public ConnectorConfigOutboundConnConfigPropsModelBean()
  {
    super();
  }
  /**
   * Creates a new WLSRegionContext and populates the MenuContext and the Handle.
   * @return - A populated WLSRegionContext.
   */
  @Override
  public WLSRegionContext getRegionContext()
  {
    WLSRegionContext context = super.getRegionContext();
    // Marks the region context with this bean's own menu context and current handle on every call,
    // whatever the base context held before.
    context.setMenuContext(MENU_CONTEXT);
    context.setHandle(getHandle());
    return context;
  }
}
