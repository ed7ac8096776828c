package oracle.sysman.as.wlsc.model.deployment.connector.config;

import oracle.sysman.as.wlsc.model.deployment.BaseAppConfigModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Backing bean for the Connector's Configuration Page.
 */
public class ConnectorConfigModelBean extends BaseAppConfigModelBean
{
  private static final Logger LOG = Logger.getLogger(
                                      ConnectorConfigModelBean.class, 
                                      "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  /**
   * The Name under which the Configuration Bean is exposed.
   * It is also referenced from the JSP.
   */
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigModelBean";

  /**
    * The Connector micro Eng MENU_CONTEXT this Model Experts in.
    */
  public static final String       MENU_CONTEXT             = "CONNECTOR";

  /**
   * Constructor
   */
  public ConnectorConfigModelBean()
  {
    super();
  }

  /**
   * Tells the base configuration bean which menu applies; the value must match the connector menu
   * context that the pages use.
   */
  @Override
  public String getMenuContext()
  {
    return MENU_CONTEXT;
  }
}
