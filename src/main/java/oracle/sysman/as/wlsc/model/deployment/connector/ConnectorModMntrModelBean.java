/*
 * Model bean for the connector module monitoring page, found through the view-scope key BEAN_NAME.
 * Its one added method returns link text built by the inherited getHoppingLinkText.
 */
package oracle.sysman.as.wlsc.model.deployment.connector;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnectorModMntrModelBean extends BaseModelBean
{
  private static final Logger LOG = Logger.getLogger(ConnectorModMntrModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  /**
   * The key used for accessing this model bean from a view scope bean map
   */
  public static final String  BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorModMntrModelBean";

  /**
   * Every argument is a fixed string except the last, which is null. Any exception from
   * getHoppingLinkText passes to the caller.
   */
  public String getWLSCHoppingLinkText() throws Exception
  {
    return getHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.j2ee",
                              "app.deploymenttype.CONNECTOR",
                              "ConnectorModuleOverviewPage",
                              "link.to.wls.console.this",
                              "as-wlsc-deployment-monitor-connector-module",
                              null);
  }
}
