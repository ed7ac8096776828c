/*
 * Binds a JDBC statistics table region to its page-flow-scoped model bean and to the deployment
 * message bundle, relying on BaseTableViewBean for all table behaviour.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.jdbc;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JDBCMntrStatsTblRegionViewBean extends BaseTableViewBean
{

  // Logger
  private final static Logger LOG = Logger.getLogger(JDBCMntrStatsTblRegionViewBean.class,
    "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  /**
   * Unlike the sibling beans, this name carries its backingBeanScope prefix.
   */
  public static final String BEAN_NAME =
    "backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_jdbc_JDBCMntrStatsTblRegionViewBean";

  public JDBCMntrStatsTblRegionViewBean()
  {
  }

  @Override
  public String getModelBeanName()
  {
    return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_jdbc_JDBCMntrStatsTblRegionModelBean";
  }
  
  @Override
  public String getMsgResourceClassName()
  {
   return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }

 
}
